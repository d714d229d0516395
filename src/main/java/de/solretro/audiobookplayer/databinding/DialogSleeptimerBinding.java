/*
 * Binds the sleep timer dialog: cancel, create and new buttons, a layout found at
 * ll_sleeptimer_new_container, a recycler list, a seek bar and its progress text, all under a
 * LinearLayout root. inflate builds R.layout.dialog_sleeptimer, and bind resolves the seven
 * children in a fixed order. The first absent child stops the process with a NullPointerException
 * naming its resource. The binding holds only references and keeps no state of its own.
 */
package de.solretro.audiobookplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import de.solretro.audiobookplayer.R;

public final class DialogSleeptimerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button createButton;

  @NonNull
  public final Button newButton;

  @NonNull
  public final LinearLayout newContainer;

  /**
   * Found at recyclerview_sleeptimerset. The field name differs from the id, so search the layout
   * by the id.
   */
  @NonNull
  public final RecyclerView timerList;

  @NonNull
  public final SeekBar seekBar;

  /**
   * Found at tv_sleeptimer_progress; seekBar above comes from seekbar_sleeptimer.
   */
  @NonNull
  public final TextView progressText;

  private DialogSleeptimerBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
      @NonNull Button createButton, @NonNull Button newButton, @NonNull LinearLayout newContainer,
      @NonNull RecyclerView timerList, @NonNull SeekBar seekBar, @NonNull TextView progressText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.createButton = createButton;
    this.newButton = newButton;
    this.newContainer = newContainer;
    this.timerList = timerList;
    this.seekBar = seekBar;
    this.progressText = progressText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSleeptimerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without parent layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSleeptimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. When attachToParent is true the root is added by hand below, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_sleeptimer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSleeptimerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so a break carries the failing id out. For example, with
    // b_sleeptimer_new absent, both earlier buttons pass and the message names b_sleeptimer_new.
    missingId: {
      id = R.id.b_sleeptimer_cancel;
      Button bSleeptimerCancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (bSleeptimerCancel == null) {
        break missingId;
      }

      id = R.id.b_sleeptimer_create;
      Button bSleeptimerCreate = (Button) ViewBindings.findChildViewById(rootView, id);
      if (bSleeptimerCreate == null) {
        break missingId;
      }

      id = R.id.b_sleeptimer_new;
      Button bSleeptimerNew = (Button) ViewBindings.findChildViewById(rootView, id);
      if (bSleeptimerNew == null) {
        break missingId;
      }

      id = R.id.ll_sleeptimer_new_container;
      LinearLayout llSleeptimerNewContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSleeptimerNewContainer == null) {
        break missingId;
      }

      id = R.id.recyclerview_sleeptimerset;
      RecyclerView recyclerviewSleeptimerset = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewSleeptimerset == null) {
        break missingId;
      }

      id = R.id.seekbar_sleeptimer;
      SeekBar seekbarSleeptimer = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekbarSleeptimer == null) {
        break missingId;
      }

      id = R.id.tv_sleeptimer_progress;
      TextView tvSleeptimerProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSleeptimerProgress == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException instead of the
      // missing-view error.
      return new DialogSleeptimerBinding((LinearLayout) rootView, bSleeptimerCancel,
          bSleeptimerCreate, bSleeptimerNew, llSleeptimerNewContainer, recyclerviewSleeptimerset,
          seekbarSleeptimer, tvSleeptimerProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
