package de.solretro.audiobookplayer.base;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Each override only calls the superclass and casts the result, so chained option calls keep the
 * GlideOptions type. The cast fails if a superclass method returns a plain RequestOptions.
 */
public final class GlideOptions extends RequestOptions {
    @Override
    public GlideOptions a(BaseRequestOptions<?> o) {
        return (GlideOptions) super.a(o);
    }

    @Override
    public GlideOptions b() {
        return (GlideOptions) super.b();
    }

    @Override
    public GlideOptions clone() {
        // Object.clone keeps the runtime class, so this cast holds.
        return (GlideOptions) super.clone();
    }

    @Override
    public GlideOptions d(Class<?> o) {
        return (GlideOptions) super.d(o);
    }

    @Override
    public GlideOptions e(DiskCacheStrategy o) {
        return (GlideOptions) super.e(o);
    }

    @Override
    public GlideOptions F() {
        return (GlideOptions) super.F();
    }

    @Override
    public GlideOptions G(int i, int i1) {
        return (GlideOptions) super.G(i, i1);
    }

    @Override
    public GlideOptions H(Priority o) {
        return (GlideOptions) super.H(o);
    }

    @Override
    public GlideOptions K(Key o) {
        return (GlideOptions) super.K(o);
    }

    @Override
    public GlideOptions L(float f) {
        return (GlideOptions) super.L(f);
    }

    @Override
    public GlideOptions M(boolean b) {
        return (GlideOptions) super.M(b);
    }

    @Override
    public GlideOptions N(Transformation transformation) {
        return (GlideOptions) super.N(transformation);
    }

    @Override
    public GlideOptions Q(boolean b) {
        return (GlideOptions) super.Q(b);
    }
}
