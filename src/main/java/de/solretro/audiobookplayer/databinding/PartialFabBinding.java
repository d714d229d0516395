/*
 * Wraps a view that is itself a floating action button. bind casts the view and stores it as both
 * root and fab, so the two fields always refer to the same object.
 */
package de.solretro.audiobookplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class PartialFabBinding {
  @NonNull
  private final FloatingActionButton rootView;

  @NonNull
  public final FloatingActionButton fab;

  private PartialFabBinding(@NonNull FloatingActionButton rootView,
      @NonNull FloatingActionButton fab) {
    this.rootView = rootView;
    this.fab = fab;
  }

  @NonNull
  public static PartialFabBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FloatingActionButton fab = (FloatingActionButton) rootView;

    return new PartialFabBinding((FloatingActionButton) rootView, fab);
  }
}
