/*
 * Wraps a task editing screen whose root is a FrameLayout. bind first casts the root, then
 * resolves forty child views by id, one after another, and hands them together with the root to a
 * private constructor. Callers use the public fields afterwards. Ids are grouped by shared
 * prefixes such as task_due_date_, task_note_, task_relation_, task_reminder_ and task_repeat_,
 * and each group contributes a field layout, a text and a clear icon. The first id that fails to
 * resolve aborts the chain, and bind throws a NullPointerException naming that id; no partial
 * binding is ever returned.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TaskEditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * container is the root view itself, cast in bind rather than looked up, so container and
   * getRoot() return the same FrameLayout object.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView initialText;

  /**
   * Resolved from id ivAvatar, the one camel-case id in this binding; the field name drops the
   * prefix.
   */
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView relationDueDateImage;

  /**
   * reminderImage and repeatImage come from reminder_image_view and repeat_image_view, which lack
   * the task_ prefix used by the reminder and repeat row ids further down.
   */
  @NonNull
  public final ImageView reminderImage;

  @NonNull
  public final ImageView repeatImage;

  @NonNull
  public final ImageView taskBack;

  @NonNull
  public final ImageView taskCompletedView;

  /**
   * Backed by task_content_edit; it is the only field typed as EditText, so it is the only view
   * here that bind guarantees can take text input.
   */
  @NonNull
  public final EditText contentEdit;

  @NonNull
  public final TextView createDate;

  /**
   * discardButton, removeButton and saveButton are typed as ImageView (ids task_discard,
   * task_remove, task_save), not Button, so click handling is set through plain View listeners.
   */
  @NonNull
  public final ImageView discardButton;

  @NonNull
  public final ImageView dueDateClear;

  /**
   * The due date, relation, reminder and repeat groups each have a ConstraintLayout field, a
   * TextView and an ImageView clear icon. All are resolved independently, so bind does not check
   * that a text or icon sits inside its field.
   */
  @NonNull
  public final ConstraintLayout dueDateField;

  @NonNull
  public final TextView dueDateText;

  @NonNull
  public final ImageView importantView;

  @NonNull
  public final LinearLayout infoSection;

  /**
   * initialLayout is a descendant found by id task_initial_layout and is a different object from
   * container, even though both are FrameLayouts.
   */
  @NonNull
  public final FrameLayout initialLayout;

  @NonNull
  public final ImageView noteClear;

  @NonNull
  public final ImageView noteDetailsImage;

  @NonNull
  public final ConstraintLayout noteDetailsLayout;

  @NonNull
  public final ConstraintLayout noteField;

  @NonNull
  public final TextView noteHint;

  @NonNull
  public final ImageView noteImage;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView noteTime;

  @NonNull
  public final ImageView relationClear;

  @NonNull
  public final ConstraintLayout relationField;

  /**
   * relationImageLayout (task_relation_image_layout) and relationImage (task_relation_image_view)
   * are separate lookups; nothing here ties the image to that layout.
   */
  @NonNull
  public final FrameLayout relationImageLayout;

  @NonNull
  public final ImageView relationImage;

  @NonNull
  public final TextView relationText;

  @NonNull
  public final ImageView reminderClear;

  @NonNull
  public final ConstraintLayout reminderField;

  @NonNull
  public final TextView reminderText;

  @NonNull
  public final ImageView removeButton;

  @NonNull
  public final ImageView repeatClear;

  @NonNull
  public final ConstraintLayout repeatField;

  @NonNull
  public final TextView repeatText;

  @NonNull
  public final ImageView saveButton;

  /**
   * toolbarCreate and toolbarEdit are both required, so bind fails if either task_toolbar_create
   * or task_toolbar_edit is absent from the layout.
   */
  @NonNull
  public final LinearLayout toolbarCreate;

  @NonNull
  public final LinearLayout toolbarEdit;

  /**
   * The AppCompat Toolbar, resolved from the unprefixed id toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameter order must match the argument order in bind exactly. Many parameters share a type
   * (ImageView, TextView, ConstraintLayout), so a swapped pair still compiles but puts the wrong
   * view into a field.
   */
  private TaskEditBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull TextView initialText, @NonNull ImageView avatar,
      @NonNull ImageView relationDueDateImage, @NonNull ImageView reminderImage,
      @NonNull ImageView repeatImage, @NonNull ImageView taskBack,
      @NonNull ImageView taskCompletedView, @NonNull EditText contentEdit,
      @NonNull TextView createDate, @NonNull ImageView discardButton,
      @NonNull ImageView dueDateClear, @NonNull ConstraintLayout dueDateField,
      @NonNull TextView dueDateText, @NonNull ImageView importantView,
      @NonNull LinearLayout infoSection, @NonNull FrameLayout initialLayout,
      @NonNull ImageView noteClear, @NonNull ImageView noteDetailsImage,
      @NonNull ConstraintLayout noteDetailsLayout, @NonNull ConstraintLayout noteField,
      @NonNull TextView noteHint, @NonNull ImageView noteImage, @NonNull TextView noteText,
      @NonNull TextView noteTime, @NonNull ImageView relationClear,
      @NonNull ConstraintLayout relationField, @NonNull FrameLayout relationImageLayout,
      @NonNull ImageView relationImage, @NonNull TextView relationText,
      @NonNull ImageView reminderClear, @NonNull ConstraintLayout reminderField,
      @NonNull TextView reminderText, @NonNull ImageView removeButton,
      @NonNull ImageView repeatClear, @NonNull ConstraintLayout repeatField,
      @NonNull TextView repeatText, @NonNull ImageView saveButton,
      @NonNull LinearLayout toolbarCreate, @NonNull LinearLayout toolbarEdit,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.initialText = initialText;
    this.avatar = avatar;
    this.relationDueDateImage = relationDueDateImage;
    this.reminderImage = reminderImage;
    this.repeatImage = repeatImage;
    this.taskBack = taskBack;
    this.taskCompletedView = taskCompletedView;
    this.contentEdit = contentEdit;
    this.createDate = createDate;
    this.discardButton = discardButton;
    this.dueDateClear = dueDateClear;
    this.dueDateField = dueDateField;
    this.dueDateText = dueDateText;
    this.importantView = importantView;
    this.infoSection = infoSection;
    this.initialLayout = initialLayout;
    this.noteClear = noteClear;
    this.noteDetailsImage = noteDetailsImage;
    this.noteDetailsLayout = noteDetailsLayout;
    this.noteField = noteField;
    this.noteHint = noteHint;
    this.noteImage = noteImage;
    this.noteText = noteText;
    this.noteTime = noteTime;
    this.relationClear = relationClear;
    this.relationField = relationField;
    this.relationImageLayout = relationImageLayout;
    this.relationImage = relationImage;
    this.relationText = relationText;
    this.reminderClear = reminderClear;
    this.reminderField = reminderField;
    this.reminderText = reminderText;
    this.removeButton = removeButton;
    this.repeatClear = repeatClear;
    this.repeatField = repeatField;
    this.repeatText = repeatText;
    this.saveButton = saveButton;
    this.toolbarCreate = toolbarCreate;
    this.toolbarEdit = toolbarEdit;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same object as container.
    return rootView;
  }

  @NonNull
  public static TaskEditBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout fails at once with
      // ClassCastException instead of the missing-id error. Passing here also means the later
      // (FrameLayout) rootView cast in the return cannot fail.
      FrameLayout container = (FrameLayout) rootView;

      // Lookups run in the fixed order below. For example, if task_note_hint and task_save are
      // both absent, bind stops at task_note_hint after twenty views were found, and the message
      // names only that id.
      id = R.id.initial_text;
      TextView initialText = ViewBindings.findChildViewById(rootView, id);
      if (initialText == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.relation_due_date_image;
      ImageView relationDueDateImage = ViewBindings.findChildViewById(rootView, id);
      if (relationDueDateImage == null) {
        break missingId;
      }

      id = R.id.reminder_image_view;
      ImageView reminderImage = ViewBindings.findChildViewById(rootView, id);
      if (reminderImage == null) {
        break missingId;
      }

      id = R.id.repeat_image_view;
      ImageView repeatImage = ViewBindings.findChildViewById(rootView, id);
      if (repeatImage == null) {
        break missingId;
      }

      id = R.id.task_back;
      ImageView taskBack = ViewBindings.findChildViewById(rootView, id);
      if (taskBack == null) {
        break missingId;
      }

      id = R.id.task_completed_view;
      ImageView taskCompletedView = ViewBindings.findChildViewById(rootView, id);
      if (taskCompletedView == null) {
        break missingId;
      }

      id = R.id.task_content_edit;
      // findChildViewById is generic, so its result is cast to EditText on assignment; a view of
      // another type under this id raises ClassCastException rather than reaching the null check.
      EditText contentEdit = ViewBindings.findChildViewById(rootView, id);
      if (contentEdit == null) {
        break missingId;
      }

      id = R.id.task_create_date;
      TextView createDate = ViewBindings.findChildViewById(rootView, id);
      if (createDate == null) {
        break missingId;
      }

      id = R.id.task_discard;
      ImageView discardButton = ViewBindings.findChildViewById(rootView, id);
      if (discardButton == null) {
        break missingId;
      }

      id = R.id.task_due_date_clear;
      ImageView dueDateClear = ViewBindings.findChildViewById(rootView, id);
      if (dueDateClear == null) {
        break missingId;
      }

      id = R.id.task_due_date_field;
      ConstraintLayout dueDateField = ViewBindings.findChildViewById(rootView, id);
      if (dueDateField == null) {
        break missingId;
      }

      id = R.id.task_due_date_text;
      TextView dueDateText = ViewBindings.findChildViewById(rootView, id);
      if (dueDateText == null) {
        break missingId;
      }

      id = R.id.task_important_view;
      ImageView importantView = ViewBindings.findChildViewById(rootView, id);
      if (importantView == null) {
        break missingId;
      }

      id = R.id.task_info_section;
      LinearLayout infoSection = ViewBindings.findChildViewById(rootView, id);
      if (infoSection == null) {
        break missingId;
      }

      id = R.id.task_initial_layout;
      // Stored as initialLayout; see the field for how it differs from container.
      FrameLayout initialLayout = ViewBindings.findChildViewById(rootView, id);
      if (initialLayout == null) {
        break missingId;
      }

      id = R.id.task_note_clear;
      ImageView noteClear = ViewBindings.findChildViewById(rootView, id);
      if (noteClear == null) {
        break missingId;
      }

      id = R.id.task_note_details_image;
      ImageView noteDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (noteDetailsImage == null) {
        break missingId;
      }

      id = R.id.task_note_details_layout;
      ConstraintLayout noteDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteDetailsLayout == null) {
        break missingId;
      }

      id = R.id.task_note_field;
      ConstraintLayout noteField = ViewBindings.findChildViewById(rootView, id);
      if (noteField == null) {
        break missingId;
      }

      id = R.id.task_note_hint;
      TextView noteHint = ViewBindings.findChildViewById(rootView, id);
      if (noteHint == null) {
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

      id = R.id.task_note_time;
      TextView noteTime = ViewBindings.findChildViewById(rootView, id);
      if (noteTime == null) {
        break missingId;
      }

      id = R.id.task_relation_clear;
      ImageView relationClear = ViewBindings.findChildViewById(rootView, id);
      if (relationClear == null) {
        break missingId;
      }

      id = R.id.task_relation_field;
      ConstraintLayout relationField = ViewBindings.findChildViewById(rootView, id);
      if (relationField == null) {
        break missingId;
      }

      id = R.id.task_relation_image_layout;
      FrameLayout relationImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (relationImageLayout == null) {
        break missingId;
      }

      id = R.id.task_relation_image_view;
      ImageView relationImage = ViewBindings.findChildViewById(rootView, id);
      if (relationImage == null) {
        break missingId;
      }

      id = R.id.task_relation_text;
      TextView relationText = ViewBindings.findChildViewById(rootView, id);
      if (relationText == null) {
        break missingId;
      }

      id = R.id.task_reminder_clear;
      ImageView reminderClear = ViewBindings.findChildViewById(rootView, id);
      if (reminderClear == null) {
        break missingId;
      }

      id = R.id.task_reminder_field;
      ConstraintLayout reminderField = ViewBindings.findChildViewById(rootView, id);
      if (reminderField == null) {
        break missingId;
      }

      id = R.id.task_reminder_text;
      TextView reminderText = ViewBindings.findChildViewById(rootView, id);
      if (reminderText == null) {
        break missingId;
      }

      id = R.id.task_remove;
      ImageView removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.task_repeat_clear;
      ImageView repeatClear = ViewBindings.findChildViewById(rootView, id);
      if (repeatClear == null) {
        break missingId;
      }

      id = R.id.task_repeat_field;
      ConstraintLayout repeatField = ViewBindings.findChildViewById(rootView, id);
      if (repeatField == null) {
        break missingId;
      }

      id = R.id.task_repeat_text;
      TextView repeatText = ViewBindings.findChildViewById(rootView, id);
      if (repeatText == null) {
        break missingId;
      }

      id = R.id.task_save;
      ImageView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.task_toolbar_create;
      LinearLayout toolbarCreate = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCreate == null) {
        break missingId;
      }

      id = R.id.task_toolbar_edit;
      LinearLayout toolbarEdit = ViewBindings.findChildViewById(rootView, id);
      if (toolbarEdit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Last lookup. Once it succeeds, all forty children are known to be non-null, which upholds
      // the @NonNull annotations on the fields.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and again through container, so both fields
      // point at the same view.
      return new TaskEditBinding((FrameLayout) rootView, container, initialText, avatar,
          relationDueDateImage, reminderImage, repeatImage, taskBack, taskCompletedView,
          contentEdit, createDate, discardButton, dueDateClear, dueDateField, dueDateText,
          importantView, infoSection, initialLayout, noteClear, noteDetailsImage,
          noteDetailsLayout, noteField, noteHint, noteImage, noteText, noteTime, relationClear,
          relationField, relationImageLayout, relationImage, relationText, reminderClear,
          reminderField, reminderText, removeButton, repeatClear, repeatField, repeatText,
          saveButton, toolbarCreate, toolbarEdit, toolbar);
    }
    // Reached only through a break, with id holding the first unresolved id. getResourceName
    // converts it to the package:type/entry form that appears after "Missing required view with
    // ID: ".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
