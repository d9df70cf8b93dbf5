/*
 * Binds the reminder description section: a TextView and a RemindersView under a LinearLayout
 * root. bind looks up reminder_description and then reminders_view and builds the binding only
 * when both exist. Otherwise it throws a NullPointerException naming the missing id.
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

public final class ReminderDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView reminderDescription;

  @NonNull
  public final RemindersView remindersView;

  private ReminderDescriptionBinding(@NonNull LinearLayout rootView,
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

  /**
   * rootView must be a LinearLayout. If reminder_description is missing, reminders_view is not
   * searched, and only the first is named in the error.
   */
  @NonNull
  public static ReminderDescriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.reminder_description;
      TextView reminderDescription = ViewBindings.findChildViewById(rootView, id);
      if (reminderDescription == null) {
        break missingId;
      }

      id = R.id.reminders_view;
      // The lookup's return type is inferred as RemindersView, so the view found under
      // reminders_view must be a RemindersView or a subclass. A different view type throws
      // ClassCastException here.
      RemindersView remindersView = ViewBindings.findChildViewById(rootView, id);
      if (remindersView == null) {
        break missingId;
      }

      return new ReminderDescriptionBinding((LinearLayout) rootView, reminderDescription,
          remindersView);
    }
    // Converts the failing id to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
