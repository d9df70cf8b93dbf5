/*
 * Binds one reminder row so code can reach its title, due text and icons, and the three dot views
 * marking note, recurring and reminder. bind checks nine child ids in a fixed order. It returns a
 * binding only if all nine are found, and otherwise throws naming the first missing id. The row's
 * root must itself be a LinearLayout.
 */
package app.ui.binding;

import ai.sync.call.R;


import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReminderRowBinding implements ViewBinding {
  /**
   * Holds the row's root as the LinearLayout that bind casts it to.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three dot fields are plain View, so any view class under dot_note, dot_recurring and
   * dot_reminder passes the lookup.
   */
  @NonNull
  public final View dotNote;

  @NonNull
  public final View dotRecurring;

  @NonNull
  public final View dotReminder;

  @NonNull
  public final TextView dueText;

  @NonNull
  public final ImageView iconDue;

  @NonNull
  public final ImageView iconNote;

  @NonNull
  public final ImageView iconRecurring;

  @NonNull
  public final ImageView iconReminder;

  @NonNull
  public final TextView viewTitle;

  private ReminderRowBinding(@NonNull LinearLayout rootView, @NonNull View dotNote,
      @NonNull View dotRecurring, @NonNull View dotReminder, @NonNull TextView dueText,
      @NonNull ImageView iconDue, @NonNull ImageView iconNote, @NonNull ImageView iconRecurring,
      @NonNull ImageView iconReminder, @NonNull TextView viewTitle) {
    this.rootView = rootView;
    this.dotNote = dotNote;
    this.dotRecurring = dotRecurring;
    this.dotReminder = dotReminder;
    this.dueText = dueText;
    this.iconDue = iconDue;
    this.iconNote = iconNote;
    this.iconRecurring = iconRecurring;
    this.iconReminder = iconReminder;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Fills all nine fields from rootView's descendants or throws; the result is never partial.
   */
  @NonNull
  public static ReminderRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out with id naming the view that was not found.
    missingId: {
      id = R.id.dot_note;
      View dotNote = ViewBindings.findChildViewById(rootView, id);
      if (dotNote == null) {
        break missingId;
      }

      id = R.id.dot_recurring;
      View dotRecurring = ViewBindings.findChildViewById(rootView, id);
      if (dotRecurring == null) {
        break missingId;
      }

      id = R.id.dot_reminder;
      View dotReminder = ViewBindings.findChildViewById(rootView, id);
      if (dotReminder == null) {
        break missingId;
      }

      id = R.id.due_text;
      TextView dueText = ViewBindings.findChildViewById(rootView, id);
      if (dueText == null) {
        break missingId;
      }

      id = R.id.icon_due;
      ImageView iconDue = ViewBindings.findChildViewById(rootView, id);
      if (iconDue == null) {
        break missingId;
      }

      id = R.id.icon_note;
      ImageView iconNote = ViewBindings.findChildViewById(rootView, id);
      if (iconNote == null) {
        break missingId;
      }

      id = R.id.icon_recurring;
      ImageView iconRecurring = ViewBindings.findChildViewById(rootView, id);
      if (iconRecurring == null) {
        break missingId;
      }

      id = R.id.icon_reminder;
      ImageView iconReminder = ViewBindings.findChildViewById(rootView, id);
      if (iconReminder == null) {
        break missingId;
      }

      id = R.id.view_title;
      TextView viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another root class throws ClassCastException after all
      // nine lookups have succeeded.
      return new ReminderRowBinding((LinearLayout) rootView, dotNote, dotRecurring, dotReminder,
          dueText, iconDue, iconNote, iconRecurring, iconReminder, viewTitle);
    }
    // Only after a break. With dot_recurring missing, for example, dot_note has already been
    // found, the message ends in id/dot_recurring, and the later lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
