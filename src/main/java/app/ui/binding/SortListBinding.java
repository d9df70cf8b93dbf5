/*
 * Binds a list screen laid out in a ConstraintLayout with a SearchToolbarView, a
 * PaginationRecyclerView, sort controls, a view_more frame and empty-state views. bind searches
 * the root's children for each id and keeps the results in locals. It hands them to the private
 * constructor only after the last lookup succeeds, so no binding exists with a null field. Several
 * fields share the FrameLayout and TextView types, so the constructor's argument order is what
 * keeps each view in its matching field.
 */
package app.ui.binding;

import ai.sync.base.delegate.adapter.pagination.PaginationRecyclerView;
import ai.sync.call.R;
import ai.sync.calls.board.view.SearchToolbarView;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding over a ConstraintLayout root with ten required children, including a child
 * ConstraintLayout (containerSort) and two empty-state views. Every field is non-null once bind
 * returns.
 */
public final class SortListBinding implements ViewBinding {
  /**
   * The bind argument, cast to ConstraintLayout; getRoot returns it with that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * A second ConstraintLayout, found by the container_sort id below the root and distinct from
   * rootView.
   */
  @NonNull
  public final ConstraintLayout containerSort;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final FrameLayout emptyViewSort;

  @NonNull
  public final PaginationRecyclerView list;

  @NonNull
  public final SearchToolbarView searchToolbarView;

  @NonNull
  public final TextView sort;

  @NonNull
  public final TextView textSort;

  @NonNull
  public final FrameLayout viewMore;

  @NonNull
  public final FrameLayout viewSort;

  /**
   * The eleven parameters include four FrameLayouts and two TextViews. Swapping two of the same
   * type compiles yet wires views to the wrong fields, so the call in bind must keep this order.
   */
  private SortListBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container,
      @NonNull ConstraintLayout containerSort, @NonNull LinearLayout emptyView,
      @NonNull FrameLayout emptyViewSort, @NonNull PaginationRecyclerView list,
      @NonNull SearchToolbarView searchToolbarView, @NonNull TextView sort,
      @NonNull TextView textSort, @NonNull FrameLayout viewMore, @NonNull FrameLayout viewSort) {
    this.rootView = rootView;
    this.container = container;
    this.containerSort = containerSort;
    this.emptyView = emptyView;
    this.emptyViewSort = emptyViewSort;
    this.list = list;
    this.searchToolbarView = searchToolbarView;
    this.sort = sort;
    this.textSort = textSort;
    this.viewMore = viewMore;
    this.viewSort = viewSort;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The ten lookups run in a fixed order and the block exits at the first null. If both
    // empty_view and view_sort are missing, the message names only empty_view. A new lookup must
    // assign id first, or the error names the previous resource.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.container_sort;
      ConstraintLayout containerSort = ViewBindings.findChildViewById(rootView, id);
      if (containerSort == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.empty_view_sort;
      FrameLayout emptyViewSort = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewSort == null) {
        break missingId;
      }

      // list is searched after the two container ids and the two empty-state ids, so a layout
      // missing both list and sort reports list.
      id = R.id.list;
      PaginationRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.searchToolbarView;
      SearchToolbarView searchToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (searchToolbarView == null) {
        break missingId;
      }

      id = R.id.sort;
      TextView sort = ViewBindings.findChildViewById(rootView, id);
      if (sort == null) {
        break missingId;
      }

      id = R.id.text_sort;
      TextView textSort = ViewBindings.findChildViewById(rootView, id);
      if (textSort == null) {
        break missingId;
      }

      id = R.id.view_more;
      FrameLayout viewMore = ViewBindings.findChildViewById(rootView, id);
      if (viewMore == null) {
        break missingId;
      }

      id = R.id.view_sort;
      FrameLayout viewSort = ViewBindings.findChildViewById(rootView, id);
      if (viewSort == null) {
        break missingId;
      }

      // The root is cast only here, so a non-ConstraintLayout root throws ClassCastException even
      // though every child was found.
      return new SortListBinding((ConstraintLayout) rootView, container, containerSort, emptyView,
          emptyViewSort, list, searchToolbarView, sort, textSort, viewMore, viewSort);
    }
    // id now holds the resource of the lookup that failed, and getResourceName expands it into its
    // full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
