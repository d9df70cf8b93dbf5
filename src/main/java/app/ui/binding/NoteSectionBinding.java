/*
 * Holds references to the note section's views, all found under a LinearLayout root: a header area
 * with image and title, a counter, two create buttons, a list container, a see-all button and a
 * bottom divider. bind looks each one up by id in declaration order, reuses the root as
 * rootLayout, and throws on the first missing id. The private constructor only stores what bind
 * passes to it.
 */
package app.ui.binding;

import ai.sync.call.R;
import ai.sync.calls.common.view.AdapterLinearLayout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class NoteSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView counter;

  @NonNull
  public final MaterialButton createNote;

  @NonNull
  public final MaterialButton createNoteTitle;

  @NonNull
  public final TextView head;

  @NonNull
  public final ConstraintLayout headHolder;

  @NonNull
  public final ImageView headImage;

  /**
   * An AdapterLinearLayout rather than a RecyclerView. A view with this id that is of another
   * class fails with ClassCastException during bind.
   */
  @NonNull
  public final AdapterLinearLayout list;

  @NonNull
  public final MaterialButton seeAll;

  /**
   * Same object as the value returned by getRoot, not a separate child.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * rootLayout comes before seeAll here, unlike the field order, and bind passes its arguments in
   * this order.
   */
  private NoteSectionBinding(@NonNull LinearLayout rootView, @NonNull View bottomDivider,
      @NonNull TextView counter, @NonNull MaterialButton createNote,
      @NonNull MaterialButton createNoteTitle, @NonNull TextView head,
      @NonNull ConstraintLayout headHolder, @NonNull ImageView headImage,
      @NonNull AdapterLinearLayout list, @NonNull LinearLayout rootLayout,
      @NonNull MaterialButton seeAll) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.counter = counter;
    this.createNote = createNote;
    this.createNoteTitle = createNoteTitle;
    this.head = head;
    this.headHolder = headHolder;
    this.headImage = headImage;
    this.list = list;
    this.seeAll = seeAll;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.counter;
      TextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.create_note;
      MaterialButton createNote = ViewBindings.findChildViewById(rootView, id);
      if (createNote == null) {
        break missingId;
      }

      id = R.id.create_note_title;
      MaterialButton createNoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (createNoteTitle == null) {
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

      id = R.id.list;
      AdapterLinearLayout list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // A cast with no lookup, so this step cannot trigger the missing-id path. A root of any
      // other type throws ClassCastException at this point.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.see_all;
      MaterialButton seeAll = ViewBindings.findChildViewById(rootView, id);
      if (seeAll == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument, so the root and rootLayout refer
      // to the same view.
      return new NoteSectionBinding((LinearLayout) rootView, bottomDivider, counter, createNote,
          createNoteTitle, head, headHolder, headImage, list, rootLayout, seeAll);
    }
    // Names the first id whose lookup returned null. Views later in the sequence were not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
