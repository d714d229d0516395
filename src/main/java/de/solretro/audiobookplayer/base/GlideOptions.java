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
    public GlideOptions apply(BaseRequestOptions<?> o) {
        return (GlideOptions) super.apply(o);
    }

    @Override
    public GlideOptions autoClone() {
        return (GlideOptions) super.autoClone();
    }

    @Override
    public GlideOptions clone() {
        // Object.clone keeps the runtime class, so this cast holds.
        return (GlideOptions) super.clone();
    }

    @Override
    public GlideOptions decode(Class<?> o) {
        return (GlideOptions) super.decode(o);
    }

    @Override
    public GlideOptions diskCacheStrategy(DiskCacheStrategy o) {
        return (GlideOptions) super.diskCacheStrategy(o);
    }

    @Override
    public GlideOptions lock() {
        return (GlideOptions) super.lock();
    }

    @Override
    public GlideOptions override(int i, int i1) {
        return (GlideOptions) super.override(i, i1);
    }

    @Override
    public GlideOptions priority(Priority o) {
        return (GlideOptions) super.priority(o);
    }

    @Override
    public GlideOptions signature(Key o) {
        return (GlideOptions) super.signature(o);
    }

    @Override
    public GlideOptions sizeMultiplier(float f) {
        return (GlideOptions) super.sizeMultiplier(f);
    }

    @Override
    public GlideOptions skipMemoryCache(boolean b) {
        return (GlideOptions) super.skipMemoryCache(b);
    }

    @Override
    public GlideOptions transform(Transformation transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    @Override
    public GlideOptions useAnimationPool(boolean b) {
        return (GlideOptions) super.useAnimationPool(b);
    }
}
