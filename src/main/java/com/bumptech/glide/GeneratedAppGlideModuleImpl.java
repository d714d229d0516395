/*
 * Glide's app module: every configuration call is passed on to one MyAppGlideModule instance, no
 * other module class is excluded, and each request manager Glide builds is a GlideRequests.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;

import de.solretro.audiobookplayer.base.GlideRequests;
import de.solretro.audiobookplayer.base.MyAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * The app's generated Glide module, which Glide loads by this name: it applies MyAppGlideModule
 * and has Glide build GlideRequests, which GlideApp.with casts to.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final MyAppGlideModule appGlideModule = new MyAppGlideModule();

  /**
   * The context parameter is accepted but not used.
   */
  GeneratedAppGlideModuleImpl(Context context) {
  }

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(Context context, Glide glide, Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  Set<Class<?>> getExcludedModuleClasses() {
    // An empty set means no module classes are excluded.
    return Collections.emptySet();
  }

  @Override
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    // The constructor reference fits the factory's build method, so each request manager Glide
    // creates is a GlideRequests.
    return GlideRequests::new;
  }
}
