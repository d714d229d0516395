/*
 * Binds the library collection screen. inflate creates the view tree from
 * R.layout.activity_collection, and bind resolves six required children by id into public final
 * fields, with the toolbar wrapped in a ToolbarBinding. Lookups run one after another inside a
 * labeled block. Any null jumps out with the current id, which is turned into a resource name for
 * the thrown NullPointerException. Once built, the instance only hands out the same references and
 * never changes them.
 */
package de.solretro.audiobookplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import de.solretro.audiobookplayer.R;

public final class ActivityCollectionBinding {
  /**
   * Top view of the layout, exposed through getRoot. bind fills it by casting the passed view to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bookLoadingText;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView libraryLogo;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Nested binding over the view found at myToolbar, giving access to that toolbar's own children.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bookLoadingText, @NonNull LinearLayout emptyLayout,
      @NonNull NestedScrollView scrollView, @NonNull ImageView libraryLogo,
      @NonNull RecyclerView recyclerView, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.bookLoadingText = bookLoadingText;
    this.emptyLayout = emptyLayout;
    this.scrollView = scrollView;
    this.libraryLogo = libraryLogo;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent: the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater use the parent's layout
    // parameters for the root without adding it. The explicit addView below is therefore the only
    // place attachment happens, and attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is updated before every lookup, so on break it holds exactly the failing id. For example,
    // if collection_empty is absent, collection_bookloading passes and the error names
    // collection_empty.
    missingId: {
      id = R.id.collection_bookloading;
      TextView collectionBookloading = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (collectionBookloading == null) {
        break missingId;
      }

      id = R.id.collection_empty;
      LinearLayout collectionEmpty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (collectionEmpty == null) {
        break missingId;
      }

      id = R.id.collection_nestedscrollview;
      NestedScrollView collectionNestedscrollview = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (collectionNestedscrollview == null) {
        break missingId;
      }

      id = R.id.library_auboologo;
      ImageView libraryAuboologo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (libraryAuboologo == null) {
        break missingId;
      }

      id = R.id.listRecyclerRight;
      RecyclerView listRecyclerRight = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listRecyclerRight == null) {
        break missingId;
      }

      id = R.id.myToolbar;
      View myToolbar = ViewBindings.findChildViewById(rootView, id);
      if (myToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(myToolbar);

      return new ActivityCollectionBinding((ConstraintLayout) rootView, collectionBookloading,
          collectionEmpty, collectionNestedscrollview, libraryAuboologo, listRecyclerRight,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
