/*
 * Holds typed references to the views of the about screen so callers avoid repeated id lookups.
 * inflate builds the view tree from R.layout.activity_about and passes its root to bind. bind
 * finds each required child by id and fails fast, naming the first one that is missing. The
 * toolbar is wrapped in its own ToolbarBinding, and getRoot returns the top view for use as the
 * screen content.
 */
package de.solretro.audiobookplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import de.solretro.audiobookplayer.R;

public final class ActivityAboutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aboutText;

  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityAboutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView aboutText,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.aboutText = aboutText;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so parent only supplies layout parameters. Any attaching
    // is done by the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run in field order, so when several ids are absent the error names the earliest one:
    // about_text before myToolbar.
    missingId: {
      id = R.id.about_text;
      TextView aboutText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aboutText == null) {
        break missingId;
      }

      id = R.id.myToolbar;
      View myToolbar = ViewBindings.findChildViewById(rootView, id);
      if (myToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(myToolbar);

      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityAboutBinding((ConstraintLayout) rootView, aboutText, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
