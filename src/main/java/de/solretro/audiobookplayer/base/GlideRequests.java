package de.solretro.audiobookplayer.base;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequests extends RequestManager {
    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @Override
    public GlideRequest l(Class clazz) {
        // Passes this manager and its inherited a and b fields, so every request built here is a
        // GlideRequest.
        return new GlideRequest(this.a, this, clazz, this.b);
    }

    @Override
    public GlideRequest m() {
        return (GlideRequest) super.m();
    }

    @Override
    protected void w(RequestOptions requestOptions) {
        // Options that are not already GlideOptions are copied into a new GlideOptions, so the
        // stored options always have that type.
        if (requestOptions instanceof GlideOptions) {
            super.w(requestOptions);
        } else {
            super.w(new GlideOptions().a(requestOptions));
        }
    }
}
