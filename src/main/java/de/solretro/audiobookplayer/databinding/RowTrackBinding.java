/*
 * Holds typed references to the views of the row_track layout. inflate loads the layout and hands
 * the root to bind, which looks up the duration and title text views by id. The root is cast to
 * ConstraintLayout and stored twice, as the root view and as rootLayout.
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

public final class RowTrackBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView trackDuration;

  @NonNull
  public final TextView trackTitle;

  private RowTrackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView trackDuration,
      @NonNull TextView trackTitle) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.trackDuration = trackDuration;
    this.trackTitle = trackTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, while the parent still supplies layout parameters, and is
    // added to the parent afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.row_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTrackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the missing
    // view's id, so the exception below can name that view.
    missingId: {
      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tv_trackduration;
      TextView trackDuration = ViewBindings.findChildViewById(rootView, id);
      if (trackDuration == null) {
        break missingId;
      }

      id = R.id.tv_tracktitle;
      TextView trackTitle = ViewBindings.findChildViewById(rootView, id);
      if (trackTitle == null) {
        break missingId;
      }

      return new RowTrackBinding((ConstraintLayout) rootView, rootLayout, trackDuration,
          trackTitle);
    }
    // getResourceName turns the numeric id into its readable resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
