/*
 * An AppGlideModule subclass with no overrides, so Glide's default configuration applies.
 */
package de.solretro.audiobookplayer.base;

import com.bumptech.glide.module.AppGlideModule;

public final class MyAppGlideModule extends AppGlideModule {
}
