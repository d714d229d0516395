/*
 * Returns Glide's request manager for a context, cast to GlideRequests.
 */
package de.solretro.audiobookplayer.base;

import android.content.Context;

import com.bumptech.glide.Glide;

public abstract class GlideApp {
    public static GlideRequests with(Context ctx) {
        return (GlideRequests) Glide.with(ctx);
    }
}
