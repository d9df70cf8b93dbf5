/*
 * Binds a task card rooted at a MaterialCardView to fifteen descendant views. bind looks them up
 * in the order their ids appear, stops at the first null and throws naming that id. When all are
 * found, it passes them positionally to the private constructor. The constructor's parameter names
 * differ from the fields it fills, so the link between each lookup and its field rests only on
 * argument order. The class holds no state beyond these final references.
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

import com.google.android.material.card.MaterialCardView;

public final class TaskCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView taskCompletedAnimateView;

  @NonNull
  public final ImageView taskCompletedView;

  @NonNull
  public final ImageView taskDueDateImage;

  /**
   * Filled from the task_duew_date id through the constructor parameter dueDateText; the field
   * keeps the id's spelling.
   */
  @NonNull
  public final TextView taskDuewDate;

  @NonNull
  public final ImageView importantView;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final ImageView taskMoreMenu;

  /**
   * Typed as plain View, so any view type under task_note_dot binds without a cast failure;
   * taskRepeatDot below works the same way.
   */
  @NonNull
  public final View taskNoteDot;

  @NonNull
  public final ImageView taskNoteImage;

  @NonNull
  public final TextView taskNoteText;

  @NonNull
  public final ImageView relationImage;

  @NonNull
  public final TextView relationTitle;

  @NonNull
  public final View taskRepeatDot;

  @NonNull
  public final ImageView taskRepeatImage;

  @NonNull
  public final TextView title;

  /**
   * Eight ImageView and four TextView parameters share types, so swapping two of them in the call
   * from bind still compiles but binds the wrong views. Argument order must match this list
   * exactly.
   */
  private TaskCardBinding(@NonNull MaterialCardView rootView, @NonNull ImageView completedAnimateView,
      @NonNull ImageView completedView, @NonNull ImageView dueDateImage,
      @NonNull TextView dueDateText, @NonNull ImageView importantView,
      @NonNull LinearLayout infoContainer, @NonNull ImageView moreMenu, @NonNull View noteDot,
      @NonNull ImageView noteImage, @NonNull TextView noteText, @NonNull ImageView relationImage,
      @NonNull TextView relationTitle, @NonNull View repeatDot, @NonNull ImageView repeatImage,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.taskCompletedAnimateView = completedAnimateView;
    this.taskCompletedView = completedView;
    this.taskDueDateImage = dueDateImage;
    this.taskDuewDate = dueDateText;
    this.importantView = importantView;
    this.infoContainer = infoContainer;
    this.taskMoreMenu = moreMenu;
    this.taskNoteDot = noteDot;
    this.taskNoteImage = noteImage;
    this.taskNoteText = noteText;
    this.relationImage = relationImage;
    this.relationTitle = relationTitle;
    this.taskRepeatDot = repeatDot;
    this.taskRepeatImage = repeatImage;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order, so if both task_completed_animate_view and task_title are
      // absent, the message names task_completed_animate_view.
      id = R.id.task_completed_animate_view;
      ImageView completedAnimateView = ViewBindings.findChildViewById(rootView, id);
      if (completedAnimateView == null) {
        break missingId;
      }

      id = R.id.task_completed_view;
      ImageView completedView = ViewBindings.findChildViewById(rootView, id);
      if (completedView == null) {
        break missingId;
      }

      id = R.id.task_due_date_image;
      ImageView dueDateImage = ViewBindings.findChildViewById(rootView, id);
      if (dueDateImage == null) {
        break missingId;
      }

      id = R.id.task_duew_date;
      TextView dueDateText = ViewBindings.findChildViewById(rootView, id);
      if (dueDateText == null) {
        break missingId;
      }

      // The id carries a task_ prefix that the field importantView lacks; infoContainer,
      // relationImage and relationTitle differ from their ids the same way.
      id = R.id.task_important_view;
      ImageView importantView = ViewBindings.findChildViewById(rootView, id);
      if (importantView == null) {
        break missingId;
      }

      id = R.id.task_info_container;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.task_more_menu;
      ImageView moreMenu = ViewBindings.findChildViewById(rootView, id);
      if (moreMenu == null) {
        break missingId;
      }

      id = R.id.task_note_dot;
      View noteDot = ViewBindings.findChildViewById(rootView, id);
      if (noteDot == null) {
        break missingId;
      }

      id = R.id.task_note_image;
      ImageView noteImage = ViewBindings.findChildViewById(rootView, id);
      if (noteImage == null) {
        break missingId;
      }

      id = R.id.task_note_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.task_relation_image;
      ImageView relationImage = ViewBindings.findChildViewById(rootView, id);
      if (relationImage == null) {
        break missingId;
      }

      id = R.id.task_relation_title;
      TextView relationTitle = ViewBindings.findChildViewById(rootView, id);
      if (relationTitle == null) {
        break missingId;
      }

      id = R.id.task_repeat_dot;
      View repeatDot = ViewBindings.findChildViewById(rootView, id);
      if (repeatDot == null) {
        break missingId;
      }

      id = R.id.task_repeat_image;
      ImageView repeatImage = ViewBindings.findChildViewById(rootView, id);
      if (repeatImage == null) {
        break missingId;
      }

      id = R.id.task_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a MaterialCardView, or this cast throws ClassCastException, and the
      // arguments must follow the constructor's parameter order.
      return new TaskCardBinding((MaterialCardView) rootView, completedAnimateView, completedView,
          dueDateImage, dueDateText, importantView, infoContainer, moreMenu, noteDot, noteImage,
          noteText, relationImage, relationTitle, repeatDot, repeatImage, title);
    }
    // Example: with every view present except task_title, fourteen lookups succeed, id holds
    // R.id.task_title, and the message ends in id/task_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
