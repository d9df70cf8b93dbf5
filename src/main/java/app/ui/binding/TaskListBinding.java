/*
 * Binds a ConstraintLayout screen with a task RecyclerView, an empty-state layout, a progress bar,
 * sort controls, an add button, a CoordinatorLayout and an included top bar. bind looks up each
 * child in order and stops with a NullPointerException that names the first missing ID. The top
 * bar is the one child not stored as a view; it is wrapped in its own SearchToolbarBinding2 before
 * the private constructor runs.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.akexorcist.roundcornerprogressbar.indeterminate.IndeterminateCenteredRoundCornerProgressBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class TaskListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton addTaskButton;

  /**
   * Typed as the library's indeterminate centred round-corner progress bar, so the layout must use
   * that exact class at R.id.progress, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final IndeterminateCenteredRoundCornerProgressBar progressBar;

  @NonNull
  public final ImageView sortButton;

  @NonNull
  public final FrameLayout sortPanel;

  @NonNull
  public final CoordinatorLayout taskCoordinator;

  @NonNull
  public final LinearLayout taskEmptyView;

  @NonNull
  public final RecyclerView taskList;

  @NonNull
  public final TextView taskSortIndicator;

  /**
   * Holds a nested binding built from the view with ID R.id.topBar, not that view itself.
   */
  @NonNull
  public final SearchToolbarBinding2 topBar;

  private TaskListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton addTaskButton,
      @NonNull IndeterminateCenteredRoundCornerProgressBar progressBar,
      @NonNull ImageView sortButton, @NonNull FrameLayout sortPanel,
      @NonNull CoordinatorLayout taskCoordinator, @NonNull LinearLayout taskEmptyView,
      @NonNull RecyclerView taskList, @NonNull TextView taskSortIndicator,
      @NonNull SearchToolbarBinding2 topBar) {
    this.rootView = rootView;
    this.addTaskButton = addTaskButton;
    this.progressBar = progressBar;
    this.sortButton = sortButton;
    this.sortPanel = sortPanel;
    this.taskCoordinator = taskCoordinator;
    this.taskEmptyView = taskEmptyView;
    this.taskList = taskList;
    this.taskSortIndicator = taskSortIndicator;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    missingId: {
      // Field names differ from IDs here, such as addTaskButton for add_task_btn and progressBar
      // for progress, so the failure message names the ID, not the field.
      id = R.id.add_task_btn;
      FloatingActionButton addTaskButton = ViewBindings.findChildViewById(rootView, id);
      if (addTaskButton == null) {
        break missingId;
      }

      id = R.id.progress;
      IndeterminateCenteredRoundCornerProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sort_btn;
      ImageView sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.sort_panel;
      FrameLayout sortPanel = ViewBindings.findChildViewById(rootView, id);
      if (sortPanel == null) {
        break missingId;
      }

      id = R.id.task_coordinator;
      CoordinatorLayout taskCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (taskCoordinator == null) {
        break missingId;
      }

      id = R.id.task_empty_view;
      LinearLayout taskEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (taskEmptyView == null) {
        break missingId;
      }

      id = R.id.task_list;
      RecyclerView taskList = ViewBindings.findChildViewById(rootView, id);
      if (taskList == null) {
        break missingId;
      }

      id = R.id.task_sort_indicator;
      TextView taskSortIndicator = ViewBindings.findChildViewById(rootView, id);
      if (taskSortIndicator == null) {
        break missingId;
      }

      id = R.id.topBar;
      // Typed as plain View since it is passed straight to SearchToolbarBinding2.bind, and only a
      // null result sends control to the throw below.
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // This call comes after the null check, so it always receives a non-null view; anything it
      // throws propagates out of this bind directly rather than through the missingId path.
      SearchToolbarBinding2 binding_topBar = SearchToolbarBinding2.bind(topBar);

      // Every lookup has succeeded by now, and the cast of the root to ConstraintLayout is the
      // final check before construction.
      return new TaskListBinding((ConstraintLayout) rootView, addTaskButton, progressBar,
          sortButton, sortPanel, taskCoordinator, taskEmptyView, taskList, taskSortIndicator,
          binding_topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
