/*
 * Binds a reminder panel made of a description text and a RemindersView; bind looks up both by id,
 * checking the description first, and throws naming the first one it cannot find.
 */
package app.ui.binding;

import ai.sync.call.R;

import ai.sync.calls.aftercall.remind.view.RemindersView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewDuringCallRemindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView reminderDescription;

  /**
   * The view under reminders_view must be a RemindersView, or bind throws ClassCastException at
   * this lookup.
   */
  @NonNull
  public final RemindersView remindersView;

  private ViewDuringCallRemindBinding(@NonNull LinearLayout rootView,
      @NonNull TextView reminderDescription, @NonNull RemindersView remindersView) {
    this.rootView = rootView;
    this.reminderDescription = reminderDescription;
    this.remindersView = remindersView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDuringCallRemindBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.reminder_description;
      TextView reminderDescription = ViewBindings.findChildViewById(rootView, id);
      if (reminderDescription == null) {
        break missingId;
      }

      id = R.id.reminders_view;
      RemindersView remindersView = ViewBindings.findChildViewById(rootView, id);
      if (remindersView == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root class throws ClassCastException after both
      // lookups succeed.
      return new ViewDuringCallRemindBinding((LinearLayout) rootView, reminderDescription,
          remindersView);
    }
    // Only after a break. If reminder_description is missing, the message ends in
    // id/reminder_description and reminders_view is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
