/*
 * Collects the views of a create-meeting header whose root is a LinearLayout: two dividers, a
 * counter, two MaterialButtons, a head text and an image in a ConstraintLayout, and an included
 * meetings button. bind checks nine ids in order and throws a NullPointerException naming the
 * first one that is absent. The last view it finds is not stored directly but wrapped by
 * ViewMeetingsButtonBinding.bind, so this binding succeeds only when the included layout also
 * passes that class's own checks.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class CreateMeetingHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView counter;

  @NonNull
  public final MaterialButton createMeetingBigBtn;

  @NonNull
  public final MaterialButton createMeetingBtn;

  @NonNull
  public final TextView head;

  @NonNull
  public final ConstraintLayout headHolder;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final View topDivider;

  /**
   * Nested binding rather than a raw view; its getRoot is the view found under
   * view_meetings_btn_holder.
   */
  @NonNull
  public final ViewMeetingsButtonBinding viewMeetingsBtnHolder;

  private CreateMeetingHeaderBinding(@NonNull LinearLayout rootView, @NonNull View bottomDivider,
      @NonNull TextView counter, @NonNull MaterialButton createMeetingBigBtn,
      @NonNull MaterialButton createMeetingBtn, @NonNull TextView head,
      @NonNull ConstraintLayout headHolder, @NonNull ImageView headImage, @NonNull View topDivider,
      @NonNull ViewMeetingsButtonBinding viewMeetingsBtnHolder) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.counter = counter;
    this.createMeetingBigBtn = createMeetingBigBtn;
    this.createMeetingBtn = createMeetingBtn;
    this.head = head;
    this.headHolder = headHolder;
    this.headImage = headImage;
    this.topDivider = topDivider;
    this.viewMeetingsBtnHolder = viewMeetingsBtnHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateMeetingHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_divider;
      // Typed as plain View, so any view class with this id is accepted; the typed lookups below
      // assign to a concrete class, and a view of another class fails there with
      // ClassCastException.
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.counter;
      TextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.create_meeting_big_btn;
      MaterialButton createMeetingBigBtn = ViewBindings.findChildViewById(rootView, id);
      if (createMeetingBigBtn == null) {
        break missingId;
      }

      id = R.id.create_meeting_btn;
      MaterialButton createMeetingBtn = ViewBindings.findChildViewById(rootView, id);
      if (createMeetingBtn == null) {
        break missingId;
      }

      id = R.id.head;
      TextView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.head_holder;
      ConstraintLayout headHolder = ViewBindings.findChildViewById(rootView, id);
      if (headHolder == null) {
        break missingId;
      }

      id = R.id.head_image;
      ImageView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // Looked up as a plain View so that the nested bind decides its type. That bind casts it to
      // FrameLayout and throws its own NullPointerException naming view_meetings_btn if that child
      // is absent, and the exception leaves this method unchanged.
      id = R.id.view_meetings_btn_holder;
      View viewMeetingsBtnHolder = ViewBindings.findChildViewById(rootView, id);
      if (viewMeetingsBtnHolder == null) {
        break missingId;
      }
      // Included layout gets its own binding
      ViewMeetingsButtonBinding binding_viewMeetingsBtnHolder = ViewMeetingsButtonBinding.bind(viewMeetingsBtnHolder);

      // Reached only after all nine lookups and the nested bind succeed; the cast of the root to
      // LinearLayout is the last check.
      return new CreateMeetingHeaderBinding((LinearLayout) rootView, bottomDivider, counter,
          createMeetingBigBtn, createMeetingBtn, head, headHolder, headImage, topDivider,
          binding_viewMeetingsBtnHolder);
    }
    // id holds whichever of the nine ids broke out first, so the message names the earliest
    // missing view in lookup order, e.g. head when bottom_divider through create_meeting_btn all
    // exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
