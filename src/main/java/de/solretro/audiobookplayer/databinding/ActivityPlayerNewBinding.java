/*
 * Binds the player screen: five transport buttons, blurred and full cover images, book and track
 * seek bars, time and position texts, a timer text with its wrapper, a background frame and the
 * toolbar. inflate builds R.layout.activity_player_new, and bind resolves eighteen children by id
 * in a fixed order. It leaves at the first null and throws a NullPointerException with that view's
 * resource name. The root is exposed twice: as the private rootView behind getRoot and as the
 * public rootContainer.
 */
package de.solretro.audiobookplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import de.solretro.audiobookplayer.R;

public final class ActivityPlayerNewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from btn_next. nextSkipButton is the separate btn_next_skip view, and the prev pair
   * mirrors this.
   */
  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final ImageButton nextSkipButton;

  @NonNull
  public final ImageButton playButton;

  @NonNull
  public final ImageButton prevButton;

  @NonNull
  public final ImageButton prevSkipButton;

  @NonNull
  public final ImageView blurredImage;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final FrameLayout playerBackground;

  /**
   * Same object as rootView. bind sets it by casting the root, not by an id lookup, so it can
   * never be missing.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  /**
   * Seek bar found at sb_audiobook_book. trackSeekBar below comes from sb_audiobook_track, the id
   * the media file screen also binds.
   */
  @NonNull
  public final AppCompatSeekBar bookSeekBar;

  @NonNull
  public final AppCompatSeekBar trackSeekBar;

  @NonNull
  public final TextView currentPositionText;

  @NonNull
  public final TextView currentTimeText;

  @NonNull
  public final TextView currentBookTimeText;

  /**
   * Found at tv_timer. Its wrapper at wrapper_timer is bound separately as timerWrapper.
   */
  @NonNull
  public final TextView timerText;

  @NonNull
  public final TextView totalTimeText;

  @NonNull
  public final TextView totalBookTimeText;

  @NonNull
  public final LinearLayout timerWrapper;

  private ActivityPlayerNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton nextButton, @NonNull ImageButton nextSkipButton,
      @NonNull ImageButton playButton, @NonNull ImageButton prevButton,
      @NonNull ImageButton prevSkipButton, @NonNull ImageView blurredImage,
      @NonNull ImageView coverImage, @NonNull ToolbarBinding toolbar,
      @NonNull FrameLayout playerBackground, @NonNull ConstraintLayout rootContainer,
      @NonNull AppCompatSeekBar bookSeekBar, @NonNull AppCompatSeekBar trackSeekBar,
      @NonNull TextView currentPositionText, @NonNull TextView currentTimeText,
      @NonNull TextView currentBookTimeText, @NonNull TextView timerText,
      @NonNull TextView totalTimeText, @NonNull TextView totalBookTimeText,
      @NonNull LinearLayout timerWrapper) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.nextSkipButton = nextSkipButton;
    this.playButton = playButton;
    this.prevButton = prevButton;
    this.prevSkipButton = prevSkipButton;
    this.blurredImage = blurredImage;
    this.coverImage = coverImage;
    this.toolbar = toolbar;
    this.playerBackground = playerBackground;
    this.rootContainer = rootContainer;
    this.bookSeekBar = bookSeekBar;
    this.trackSeekBar = trackSeekBar;
    this.currentPositionText = currentPositionText;
    this.currentTimeText = currentTimeText;
    this.currentBookTimeText = currentBookTimeText;
    this.timerText = timerText;
    this.totalTimeText = totalTimeText;
    this.totalBookTimeText = totalBookTimeText;
    this.timerWrapper = timerWrapper;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayerNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, the same as calling the three-argument form
    // with null and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout parameters. Attachment happens through the addView
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_player_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // On any null the block is left with id still holding the failing lookup's id. For example, if
    // tv_timer is absent, the fourteen earlier lookups succeed and the message names tv_timer.
    missingId: {
      id = R.id.btn_next;
      ImageButton btnNext = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_next_skip;
      ImageButton btnNextSkip = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnNextSkip == null) {
        break missingId;
      }

      id = R.id.btn_play;
      ImageButton btnPlay = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_prev;
      ImageButton btnPrev = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.btn_prev_skip;
      ImageButton btnPrevSkip = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnPrevSkip == null) {
        break missingId;
      }

      id = R.id.image_blurred;
      ImageView imageBlurred = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageBlurred == null) {
        break missingId;
      }

      id = R.id.iv_cover_full;
      ImageView ivCoverFull = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCoverFull == null) {
        break missingId;
      }

      id = R.id.myToolbar;
      View myToolbar = ViewBindings.findChildViewById(rootView, id);
      if (myToolbar == null) {
        break missingId;
      }
      // Wrapped right after the toolbar view is found, so this runs before the remaining ten
      // lookups. Its result is dropped if one of them fails.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(myToolbar);

      id = R.id.player_background;
      FrameLayout playerBackground = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (playerBackground == null) {
        break missingId;
      }

      // No lookup here: the root itself is the container, so this step cannot break out. The cast
      // fails with ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.sb_audiobook_book;
      AppCompatSeekBar sbAudiobookBook = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (sbAudiobookBook == null) {
        break missingId;
      }

      id = R.id.sb_audiobook_track;
      AppCompatSeekBar sbAudiobookTrack = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (sbAudiobookTrack == null) {
        break missingId;
      }

      id = R.id.tv_currentposition;
      TextView tvCurrentposition = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentposition == null) {
        break missingId;
      }

      id = R.id.tv_currenttime;
      TextView tvCurrenttime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCurrenttime == null) {
        break missingId;
      }

      id = R.id.tv_currenttime_book;
      TextView tvCurrenttimeBook = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCurrenttimeBook == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tv_totaltime;
      TextView tvTotaltime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotaltime == null) {
        break missingId;
      }

      id = R.id.tv_totaltime_book;
      TextView tvTotaltimeBook = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotaltimeBook == null) {
        break missingId;
      }

      id = R.id.wrapper_timer;
      LinearLayout wrapperTimer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapperTimer == null) {
        break missingId;
      }

      // Argument order must match the private constructor's parameter list. Several neighbours
      // share a type, such as the six TextViews, so a swap would compile and bind the wrong view.
      return new ActivityPlayerNewBinding((ConstraintLayout) rootView, btnNext, btnNextSkip,
          btnPlay, btnPrev, btnPrevSkip, imageBlurred, ivCoverFull, binding_toolbar,
          playerBackground, rootContainer, sbAudiobookBook, sbAudiobookTrack, tvCurrentposition,
          tvCurrenttime, tvCurrenttimeBook, tvTimer, tvTotaltime, tvTotaltimeBook, wrapperTimer);
    }
    // Looks up the full resource name of the failing id, so the message names the view rather than
    // a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
