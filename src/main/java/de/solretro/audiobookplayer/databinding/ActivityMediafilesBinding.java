/*
 * Binds the media file list screen: track text and headline, play and jump buttons, a recycler
 * list, a seek bar and the toolbar. inflate builds the tree from R.layout.activity_mediafiles, and
 * bind does ten id lookups in a fixed order. It stops at the first missing view and throws a
 * NullPointerException that carries the view's resource name. Fields are final and set only by the
 * private constructor, so an instance is either complete or never created.
 */
package de.solretro.audiobookplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import de.solretro.audiobookplayer.R;

public final class ActivityMediafilesBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actualTrackText;

  @NonNull
  public final TextView actualTrackHeadline;

  @NonNull
  public final ImageButton playButton;

  @NonNull
  public final LinearLayout tracklistContainer;

  @NonNull
  public final AppCompatImageButton jumpToTrackButton;

  /**
   * Filled from the view with id linearLayout, cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Found under id listRecyclerRight, the same id the collection screen binding uses for its list.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout topWrapper;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final AppCompatSeekBar trackSeekBar;

  private ActivityMediafilesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actualTrackText, @NonNull TextView actualTrackHeadline,
      @NonNull ImageButton playButton, @NonNull LinearLayout tracklistContainer,
      @NonNull AppCompatImageButton jumpToTrackButton, @NonNull ConstraintLayout contentLayout,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout topWrapper,
      @NonNull ToolbarBinding toolbar, @NonNull AppCompatSeekBar trackSeekBar) {
    this.rootView = rootView;
    this.actualTrackText = actualTrackText;
    this.actualTrackHeadline = actualTrackHeadline;
    this.playButton = playButton;
    this.tracklistContainer = tracklistContainer;
    this.jumpToTrackButton = jumpToTrackButton;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.topWrapper = topWrapper;
    this.toolbar = toolbar;
    this.trackSeekBar = trackSeekBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediafilesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediafilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true. The manual addView below
    // attaches instead, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_mediafiles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediafilesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Every lookup sets id first, so the labeled break leaves with the id of the view that failed.
    // The code after the block runs only on that path, since success returns inside it.
    missingId: {
      id = R.id.actual_track_in_tracklist;
      TextView actualTrackInTracklist = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (actualTrackInTracklist == null) {
        break missingId;
      }

      id = R.id.actual_track_in_tracklist_headline;
      TextView actualTrackInTracklistHeadline = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (actualTrackInTracklistHeadline == null) {
        break missingId;
      }

      id = R.id.btn_play;
      ImageButton btnPlay = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.container_tracklist;
      LinearLayout containerTracklist = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerTracklist == null) {
        break missingId;
      }

      id = R.id.ib_track_jumpto;
      AppCompatImageButton ibTrackJumpto = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ibTrackJumpto == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      ConstraintLayout linearLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.listRecyclerRight;
      RecyclerView listRecyclerRight = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listRecyclerRight == null) {
        break missingId;
      }

      id = R.id.mediafiles_top_wrapper;
      LinearLayout mediafilesTopWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mediafilesTopWrapper == null) {
        break missingId;
      }

      id = R.id.myToolbar;
      View myToolbar = ViewBindings.findChildViewById(rootView, id);
      if (myToolbar == null) {
        break missingId;
      }
      // The toolbar binding is built as soon as its view is found, before sb_audiobook_track is
      // checked. A missing seek bar therefore still throws after this call has run.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(myToolbar);

      id = R.id.sb_audiobook_track;
      AppCompatSeekBar sbAudiobookTrack = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (sbAudiobookTrack == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; any other root type throws ClassCastException at this
      // cast.
      return new ActivityMediafilesBinding((ConstraintLayout) rootView, actualTrackInTracklist,
          actualTrackInTracklistHeadline, btnPlay, containerTracklist, ibTrackJumpto, linearLayout,
          listRecyclerRight, mediafilesTopWrapper, binding_toolbar, sbAudiobookTrack);
    }
    // Turns the numeric id into its full resource name, in package:id/entry form such as
    // de.solretro.audiobookplayer:id/btn_play, so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
