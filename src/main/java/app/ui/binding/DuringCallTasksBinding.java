/*
 * Binds the during-call tasks panel: given the inflated LinearLayout root, bind finds four
 * required children, a counter text, a heading text, an AdapterLinearLayout list and a see-all
 * button, and stores them as final fields. Lookups run in that order, and the first one that
 * returns null ends the search with a NullPointerException naming its resource, so no partial
 * binding is ever returned.
 */
package app.ui.binding;

import ai.sync.call.R;
import ai.sync.calls.common.view.AdapterLinearLayout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class DuringCallTasksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView taskCounter;

  @NonNull
  public final TextView taskHead;

  @NonNull
  public final AdapterLinearLayout taskList;

  @NonNull
  public final MaterialButton seeAllButton;

  /**
   * Private, so bind is the only way to get an instance, and it passes only views it has found.
   */
  private DuringCallTasksBinding(@NonNull LinearLayout rootView,
      @NonNull TextView taskCounter, @NonNull TextView taskHead,
      @NonNull AdapterLinearLayout taskList, @NonNull MaterialButton seeAllButton) {
    this.rootView = rootView;
    this.taskCounter = taskCounter;
    this.taskHead = taskHead;
    this.taskList = taskList;
    this.seeAllButton = seeAllButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DuringCallTasksBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id keeps the value of the lookup that failed.
    missingId: {
      id = R.id.during_call_task_counter;
      TextView taskCounter = ViewBindings.findChildViewById(rootView, id);
      if (taskCounter == null) {
        break missingId;
      }

      id = R.id.during_call_task_head;
      TextView taskHead = ViewBindings.findChildViewById(rootView, id);
      if (taskHead == null) {
        break missingId;
      }

      id = R.id.during_call_task_list;
      AdapterLinearLayout taskList = ViewBindings.findChildViewById(rootView, id);
      if (taskList == null) {
        break missingId;
      }

      id = R.id.during_call_task_see_all;
      MaterialButton seeAllButton = ViewBindings.findChildViewById(rootView, id);
      if (seeAllButton == null) {
        break missingId;
      }

      // ClassCastException here if the root handed to bind is not a LinearLayout.
      return new DuringCallTasksBinding((LinearLayout) rootView, taskCounter, taskHead, taskList,
          seeAllButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
