/*
 * Binds the tag list screen rooted in a ConstraintLayout: a toolbar, a coordinator layout, the tag
 * RecyclerView, a horizontal filter view, a sort container, an empty-state view with its own add
 * button, a second add button, a floating add button, and a progress bar. bind walks the ten ids
 * in a labeled block and stores each id before its lookup, so the first null breaks out with that
 * id for the one throw after the block. The constructor is private, so every instance comes from a
 * bind call in which all ten lookups succeeded.
 */
package app.ui.binding;

import ai.sync.call.R;
import ai.sync.calls.tag.detailslist.view.TagsHorizontalFilterView;
import ai.sync.calls.tag.detailslist.view.TagsListEmptyView;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.akexorcist.roundcornerprogressbar.indeterminate.IndeterminateCenteredRoundCornerProgressBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class TagsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton addFabButton;

  @NonNull
  public final TextView addTagButton;

  @NonNull
  public final TextView emptyAddTagButton;

  @NonNull
  public final TagsListEmptyView emptyView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final IndeterminateCenteredRoundCornerProgressBar progress;

  @NonNull
  public final FrameLayout sortView;

  @NonNull
  public final TagsHorizontalFilterView tagsHorizontalFilterView;

  @NonNull
  public final CoordinatorLayout tagsListCoordinatorLayout;

  @NonNull
  public final Toolbar toolbar;

  private TagsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton addFabButton, @NonNull TextView addTagButton,
      @NonNull TextView emptyAddTagButton, @NonNull TagsListEmptyView emptyView,
      @NonNull RecyclerView list,
      @NonNull IndeterminateCenteredRoundCornerProgressBar progress,
      @NonNull FrameLayout sortView, @NonNull TagsHorizontalFilterView tagsHorizontalFilterView,
      @NonNull CoordinatorLayout tagsListCoordinatorLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addFabButton = addFabButton;
    this.addTagButton = addTagButton;
    this.emptyAddTagButton = emptyAddTagButton;
    this.emptyView = emptyView;
    this.list = list;
    this.progress = progress;
    this.sortView = sortView;
    this.tagsHorizontalFilterView = tagsHorizontalFilterView;
    this.tagsListCoordinatorLayout = tagsListCoordinatorLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagsListBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Lookups run alphabetically by id, from addFabButton to toolbar. If emptyView and toolbar are
    // both missing, the message names emptyView, because the block exits before toolbar is
    // searched.
    missingId: {
      id = R.id.addFabButton;
      FloatingActionButton addFabButton = ViewBindings.findChildViewById(rootView, id);
      if (addFabButton == null) {
        break missingId;
      }

      id = R.id.addTagButton;
      TextView addTagButton = ViewBindings.findChildViewById(rootView, id);
      if (addTagButton == null) {
        break missingId;
      }

      id = R.id.emptyAddTagButton;
      TextView emptyAddTagButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyAddTagButton == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TagsListEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // R.id.list must resolve to a RecyclerView here, and a child of another class under that id
      // throws ClassCastException on assignment instead of breaking out.
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.progress;
      // The layout has to declare exactly this progress bar class, or a subclass, under
      // R.id.progress for the assignment to succeed.
      IndeterminateCenteredRoundCornerProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.sortView;
      FrameLayout sortView = ViewBindings.findChildViewById(rootView, id);
      if (sortView == null) {
        break missingId;
      }

      id = R.id.tagsHorizontalFilterView;
      TagsHorizontalFilterView tagsHorizontalFilterView = ViewBindings.findChildViewById(rootView, id);
      if (tagsHorizontalFilterView == null) {
        break missingId;
      }

      id = R.id.tagsListCoordinatorLayout;
      CoordinatorLayout tagsListCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagsListCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All ten views are non-null at this point, and the ConstraintLayout cast on the root is the
      // last step that can still fail.
      return new TagsListBinding((ConstraintLayout) rootView, addFabButton, addTagButton,
          emptyAddTagButton, emptyView, list, progress, sortView, tagsHorizontalFilterView,
          tagsListCoordinatorLayout, toolbar);
    }
    // Control reaches this only through a break, so id is the last id assigned, the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
