/*
 * Binds a FrameLayout root to its TaskTabViewPager with ID pager. bind returns the binding when
 * the pager is found below the root and otherwise throws a NullPointerException naming the ID.
 */
package app.ui.binding;

import ai.sync.call.R;
import ai.sync.calls.aftercall.task.TaskTabViewPager;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TaskTabPagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TaskTabViewPager pager;

  private TaskTabPagerBinding(@NonNull FrameLayout rootView, @NonNull TaskTabViewPager pager) {
    this.rootView = rootView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskTabPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pager;
      TaskTabViewPager pager = ViewBindings.findChildViewById(rootView, R.id.pager);
      if (pager == null) {
        break missingId;
      }

      // The cast happens after the lookup succeeds, so a non-FrameLayout root that contains a
      // pager fails with ClassCastException rather than the missing-view message.
      return new TaskTabPagerBinding((FrameLayout) rootView, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
