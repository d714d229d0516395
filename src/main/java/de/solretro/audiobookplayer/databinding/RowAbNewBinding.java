/*
 * Binds one audiobook row card: blurred and normal cover images, file count and total length
 * texts, a progress bar, a settings image, a title and an inner wrapper layout. inflate builds
 * R.layout.row_ab_new, and bind resolves eight children by id. It stops at the first missing one
 * with a NullPointerException that names its resource. Unlike the screen bindings there is only
 * the three-argument inflate, so callers always state the parent and whether to attach.
 */
package de.solretro.audiobookplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import de.solretro.audiobookplayer.R;

public final class RowAbNewBinding {
  /**
   * Root card of the row, returned by getRoot. bind requires the passed view to be a CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView coverBlurredImage;

  @NonNull
  public final ImageView coverNormalImage;

  @NonNull
  public final TextView fileCountText;

  @NonNull
  public final TextView lengthTotalText;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Bound as an ImageView, not a button, from row_ab_settings.
   */
  @NonNull
  public final ImageView settingsButton;

  @NonNull
  public final TextView titleText;

  /**
   * Inner ConstraintLayout at row_ab_wrapper, bound separately from the root card.
   */
  @NonNull
  public final ConstraintLayout wrapper;

  private RowAbNewBinding(@NonNull CardView rootView, @NonNull ImageView coverBlurredImage,
      @NonNull ImageView coverNormalImage, @NonNull TextView fileCountText,
      @NonNull TextView lengthTotalText, @NonNull ProgressBar progressBar,
      @NonNull ImageView settingsButton, @NonNull TextView titleText,
      @NonNull ConstraintLayout wrapper) {
    this.rootView = rootView;
    this.coverBlurredImage = coverBlurredImage;
    this.coverNormalImage = coverNormalImage;
    this.fileCountText = fileCountText;
    this.lengthTotalText = lengthTotalText;
    this.progressBar = progressBar;
    this.settingsButton = settingsButton;
    this.titleText = titleText;
    this.wrapper = wrapper;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAbNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent only lends layout parameters here. attachToParent true adds the row with addView and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.row_ab_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAbNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup sets id first, so the break leaves with the failing id. For example, if
    // row_ab_progress is absent, the four earlier lookups pass and the message names
    // row_ab_progress.
    missingId: {
      id = R.id.row_ab_cover_blurred;
      ImageView rowAbCoverBlurred = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rowAbCoverBlurred == null) {
        break missingId;
      }

      id = R.id.row_ab_cover_normal;
      ImageView rowAbCoverNormal = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rowAbCoverNormal == null) {
        break missingId;
      }

      id = R.id.row_ab_filecount;
      TextView rowAbFilecount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rowAbFilecount == null) {
        break missingId;
      }

      id = R.id.row_ab_length_total;
      TextView rowAbLengthTotal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rowAbLengthTotal == null) {
        break missingId;
      }

      id = R.id.row_ab_progress;
      ProgressBar rowAbProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (rowAbProgress == null) {
        break missingId;
      }

      id = R.id.row_ab_settings;
      ImageView rowAbSettings = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rowAbSettings == null) {
        break missingId;
      }

      id = R.id.row_ab_title;
      TextView rowAbTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rowAbTitle == null) {
        break missingId;
      }

      id = R.id.row_ab_wrapper;
      ConstraintLayout rowAbWrapper = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowAbWrapper == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. Three ImageViews and three TextViews share
      // types, so a swapped pair would compile and bind the wrong view.
      return new RowAbNewBinding((CardView) rootView, rowAbCoverBlurred, rowAbCoverNormal,
          rowAbFilecount, rowAbLengthTotal, rowAbProgress, rowAbSettings, rowAbTitle, rowAbWrapper);
    }
    // Converts the failing id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
