/*
 * Request manager whose builders are GlideRequest instances and whose stored default options are
 * always GlideOptions. Glide.with results are cast to this type by GlideApp.
 */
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
    public GlideRequest as(Class clazz) {
        // Passes this manager and its inherited glide and context fields, so every request built here is a
        // GlideRequest.
        return new GlideRequest(this.glide, this, clazz, this.context);
    }

    @Override
    public GlideRequest asBitmap() {
        // RequestManager.asBitmap goes through as(Bitmap.class), which is overridden here, so the
        // result is a GlideRequest.
        return (GlideRequest) super.asBitmap();
    }

    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        // Plain options are copied into a new GlideOptions through apply, so the stored options
        // always have that type.
        if (requestOptions instanceof GlideOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new GlideOptions().apply(requestOptions));
        }
    }
}
