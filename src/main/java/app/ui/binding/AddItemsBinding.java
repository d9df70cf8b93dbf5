/*
 * Binds a LinearLayout row to ten typed child views so callers can reach them as final fields
 * instead of looking each one up by id. The static bind method is the only caller of the private
 * constructor. It resolves each child id beneath the given root in a fixed order, and only when
 * all ten are found does it cast the root and build the binding. If any lookup returns null, no
 * instance is made and a NullPointerException names the first absent id. The class keeps no state
 * beyond the references it is handed.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AddItemsBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot as a LinearLayout, the type bind casts the root
   * to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout addContactItem;

  @NonNull
  public final FrameLayout addContactItemTop;

  @NonNull
  public final ConstraintLayout addTaskItem;

  @NonNull
  public final FrameLayout addTaskItemTop;

  /**
   * Typed as plain View, like taskImgColorIndicator, so its lookup accepts a view of any class
   * under that id. The fields typed as layouts, images or text throw ClassCastException at
   * assignment if the view found is of another class.
   */
  @NonNull
  public final View imgColorIndicator;

  @NonNull
  public final AppCompatImageView imgIcon;

  @NonNull
  public final View taskImgColorIndicator;

  @NonNull
  public final AppCompatImageView taskImgIcon;

  @NonNull
  public final TextView txtSubTitle;

  @NonNull
  public final TextView txtTitle;

  private AddItemsBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout addContactItem, @NonNull FrameLayout addContactItemTop,
      @NonNull ConstraintLayout addTaskItem, @NonNull FrameLayout addTaskItemTop,
      @NonNull View imgColorIndicator, @NonNull AppCompatImageView imgIcon,
      @NonNull View taskImgColorIndicator, @NonNull AppCompatImageView taskImgIcon,
      @NonNull TextView txtSubTitle, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.addContactItem = addContactItem;
    this.addContactItemTop = addContactItemTop;
    this.addTaskItem = addTaskItem;
    this.addTaskItemTop = addTaskItemTop;
    this.imgColorIndicator = imgColorIndicator;
    this.imgIcon = imgIcon;
    this.taskImgColorIndicator = taskImgColorIndicator;
    this.taskImgIcon = taskImgIcon;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The children are searched beneath rootView, and rootView must itself be the LinearLayout. The
   * cast comes only after all ten lookups succeed, so a root of another type that holds every
   * child fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static AddItemsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of checks decides which name is reported. If both add_task_item and txt_title
      // are absent, the block is left at add_task_item, the third check, and that id is named.
      id = R.id.add_contact_item;
      ConstraintLayout addContactItem = ViewBindings.findChildViewById(rootView, id);
      if (addContactItem == null) {
        break missingId;
      }

      id = R.id.add_contact_item_top;
      FrameLayout addContactItemTop = ViewBindings.findChildViewById(rootView, id);
      if (addContactItemTop == null) {
        break missingId;
      }

      id = R.id.add_task_item;
      ConstraintLayout addTaskItem = ViewBindings.findChildViewById(rootView, id);
      if (addTaskItem == null) {
        break missingId;
      }

      id = R.id.add_task_item_top;
      FrameLayout addTaskItemTop = ViewBindings.findChildViewById(rootView, id);
      if (addTaskItemTop == null) {
        break missingId;
      }

      id = R.id.img_color_indicator;
      View imgColorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imgColorIndicator == null) {
        break missingId;
      }

      id = R.id.img_icon;
      AppCompatImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.task_img_color_indicator;
      View taskImgColorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (taskImgColorIndicator == null) {
        break missingId;
      }

      id = R.id.task_img_icon;
      AppCompatImageView taskImgIcon = ViewBindings.findChildViewById(rootView, id);
      if (taskImgIcon == null) {
        break missingId;
      }

      id = R.id.txt_sub_title;
      TextView txtSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new AddItemsBinding((LinearLayout) rootView, addContactItem, addContactItemTop,
          addTaskItem, addTaskItemTop, imgColorIndicator, imgIcon, taskImgColorIndicator,
          taskImgIcon, txtSubTitle, txtTitle);
    }
    // getResourceName turns the int id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
