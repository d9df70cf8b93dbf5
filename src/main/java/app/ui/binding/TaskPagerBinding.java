/*
 * Wraps a FrameLayout root and the single TaskTabViewPager found under it by R.id.pager. If that
 * view is absent, bind throws a NullPointerException naming the id; otherwise it builds the
 * binding.
 */
package app.ui.binding;

import ai.sync.call.R;
import ai.sync.calls.aftercall.task.TaskTabViewPager;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TaskPagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TaskTabViewPager pager;

  private TaskPagerBinding(@NonNull FrameLayout rootView, @NonNull TaskTabViewPager pager) {
    this.rootView = rootView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskPagerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up; it is reported if missing.
    int id;
    missingId: {
      id = R.id.pager;
      TaskTabViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout and runs only after the pager is found.
      return new TaskPagerBinding((FrameLayout) rootView, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
