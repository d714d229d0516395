/*
 * RequestOptions subclass in which each override calls the superclass and casts the result back to
 * GlideOptions. As a result, a chain of option calls keeps the GlideOptions type from start to
 * end. GlideRequests relies on this type when it stores its default options.
 */
package de.solretro.audiobookplayer.base;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideOptions extends RequestOptions {
    @Override
    public GlideOptions apply(BaseRequestOptions<?> options) {
        // GlideRequests.setRequestOptions calls this on a fresh instance to copy plain
        // RequestOptions into a GlideOptions.
        return (GlideOptions) super.apply(options);
    }

    @Override
    public GlideOptions autoClone() {
        return (GlideOptions) super.autoClone();
    }

    @Override
    public GlideOptions clone() {
        // Object cloning keeps the runtime class, so the copy is still a GlideOptions and the cast
        // holds.
        return (GlideOptions) super.clone();
    }

    @Override
    public GlideOptions decode(Class<?> clazz) {
        return (GlideOptions) super.decode(clazz);
    }

    @Override
    public GlideOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideOptions lock() {
        // The cast holds because lock marks this same instance and returns it.
        return (GlideOptions) super.lock();
    }

    @Override
    public GlideOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    @Override
    public GlideOptions priority(Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @Override
    public GlideOptions signature(Key key) {
        return (GlideOptions) super.signature(key);
    }

    @Override
    public GlideOptions sizeMultiplier(float value) {
        return (GlideOptions) super.sizeMultiplier(value);
    }

    @Override
    public GlideOptions skipMemoryCache(boolean skip) {
        return (GlideOptions) super.skipMemoryCache(skip);
    }

    @Override
    public GlideOptions transform(Transformation transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    @Override
    public GlideOptions useAnimationPool(boolean flag) {
        return (GlideOptions) super.useAnimationPool(flag);
    }
}
