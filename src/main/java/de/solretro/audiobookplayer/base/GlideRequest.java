package de.solretro.audiobookplayer.base;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Like GlideOptions, each override only casts the superclass result, so builder chains keep the
 * GlideRequest type and its added load methods.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {
    /**
     * Package-private; GlideRequests.l is where instances are built.
     */
    GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequest R(RequestListener requestListener) {
        return (GlideRequest) super.R(requestListener);
    }

    @Override
    public GlideRequest a(BaseRequestOptions requestOptions) {
        return (GlideRequest) super.a(requestOptions);
    }

    @Override
    public GlideRequest clone() {
        return (GlideRequest) super.clone();
    }

    @Override
    public GlideRequest d(Class clazz) {
        return (GlideRequest) super.d(clazz);
    }

    @Override
    public GlideRequest e(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequest) super.e(diskCacheStrategy);
    }

    /**
     * Typed entry point for loading an Android resource id; the builder result is cast like in the
     * overrides.
     */
    public GlideRequest loadResourceId(Integer resourceId) {
        return (GlideRequest) super.d0(resourceId);
    }

    @Override
    public GlideRequest e0(Object model) {
        return (GlideRequest) super.e0(model);
    }

    /**
     * Typed entry point for loading from a path string, cast the same way.
     */
    public GlideRequest loadPath(String path) {
        return (GlideRequest) super.f0(path);
    }

    @Override
    public GlideRequest G(int i, int i1) {
        return (GlideRequest) super.G(i, i1);
    }

    @Override
    public GlideRequest H(Priority priority) {
        return (GlideRequest) super.H(priority);
    }

    @Override
    public GlideRequest K(Key key) {
        return (GlideRequest) super.K(key);
    }

    @Override
    public GlideRequest L(float v) {
        return (GlideRequest) super.L(v);
    }

    @Override
    public GlideRequest M(boolean b) {
        return (GlideRequest) super.M(b);
    }

    @Override
    public GlideRequest Q(boolean b) {
        return (GlideRequest) super.Q(b);
    }
}
