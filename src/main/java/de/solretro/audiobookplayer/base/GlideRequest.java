/*
 * RequestBuilder subclass in which each override delegates to the superclass and casts the result
 * back to GlideRequest, so chained builder calls keep this type. Instances come from
 * GlideRequests.as. loadResourceId and loadPath are separately named entry points to the Integer
 * and String forms of load.
 */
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

public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {
    /**
     * Package-private; GlideRequests.as is where instances are built.
     */
    GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequest listener(RequestListener requestListener) {
        // The return types are raw, so the TranscodeType parameter is not carried through a chain
        // of calls.
        return (GlideRequest) super.listener(requestListener);
    }

    @Override
    public GlideRequest apply(BaseRequestOptions requestOptions) {
        return (GlideRequest) super.apply(requestOptions);
    }

    @Override
    public GlideRequest clone() {
        return (GlideRequest) super.clone();
    }

    @Override
    public GlideRequest decode(Class clazz) {
        return (GlideRequest) super.decode(clazz);
    }

    @Override
    public GlideRequest diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequest) super.diskCacheStrategy(diskCacheStrategy);
    }

    /**
     * The Integer overload of load, which Glide treats as an Android resource id.
     */
    public GlideRequest loadResourceId(Integer resourceId) {
        return (GlideRequest) super.load(resourceId);
    }

    @Override
    public GlideRequest load(Object model) {
        return (GlideRequest) super.load(model);
    }

    /**
     * The String overload of load, which Glide resolves as a path or URI string.
     */
    public GlideRequest loadPath(String path) {
        return (GlideRequest) super.load(path);
    }

    @Override
    public GlideRequest override(int width, int height) {
        return (GlideRequest) super.override(width, height);
    }

    @Override
    public GlideRequest priority(Priority priority) {
        return (GlideRequest) super.priority(priority);
    }

    @Override
    public GlideRequest signature(Key key) {
        return (GlideRequest) super.signature(key);
    }

    @Override
    public GlideRequest sizeMultiplier(float value) {
        return (GlideRequest) super.sizeMultiplier(value);
    }

    @Override
    public GlideRequest skipMemoryCache(boolean skip) {
        return (GlideRequest) super.skipMemoryCache(skip);
    }

    @Override
    public GlideRequest useAnimationPool(boolean flag) {
        return (GlideRequest) super.useAnimationPool(flag);
    }
}
