/*
 * Binds the source folder screen: a LinearLayout root holding a floating action button and a
 * folder list. bind finds the button view by act_sourcefolder_fab and hands it to
 * PartialFabBinding.bind, which treats that view itself as the button. It then finds the recycler
 * view, and a missing id ends in a NullPointerException naming it.
 */
package de.solretro.audiobookplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import de.solretro.audiobookplayer.R;

public final class ActivitySourcefolderBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding whose fab field is the view found at act_sourcefolder_fab, cast to
   * FloatingActionButton by PartialFabBinding.
   */
  @NonNull
  public final PartialFabBinding fab;

  @NonNull
  public final RecyclerView folderList;

  private ActivitySourcefolderBinding(@NonNull LinearLayout rootView, @NonNull PartialFabBinding fab,
      @NonNull RecyclerView folderList) {
    this.rootView = rootView;
    this.fab = fab;
    this.folderList = folderList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySourcefolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySourcefolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sourcefolder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySourcefolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.act_sourcefolder_fab;
      View actSourcefolderFab = ViewBindings.findChildViewById(rootView, id);
      if (actSourcefolderFab == null) {
        break missingId;
      }
      // Built before recyclerView_folder is checked. If the list is missing, this binding is
      // discarded and the error names recyclerView_folder.
      PartialFabBinding binding_fab = PartialFabBinding.bind(actSourcefolderFab);

      id = R.id.recyclerView_folder;
      RecyclerView recyclerViewFolder = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFolder == null) {
        break missingId;
      }

      // The root must be a LinearLayout here, unlike the ConstraintLayout roots of the other
      // activity bindings.
      return new ActivitySourcefolderBinding((LinearLayout) rootView, binding_fab,
          recyclerViewFolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
