/*
 * Holds typed references to the views of an assignee header whose root is a LinearLayout. The
 * static bind method searches the root for each required child by id, in a fixed order. It stops
 * at the first child it cannot find and throws with that child's resource name. Otherwise it
 * passes every view to the private constructor, so each returned instance has all fields set.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AssigneeHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout assignedContainer;

  @NonNull
  public final FrameLayout filterContainer;

  @NonNull
  public final FrameLayout inviteContainer;

  @NonNull
  public final FrameLayout headerContainer;

  /**
   * Not a separate child: bind stores the root itself here, so this field and getRoot() return the
   * same object.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView addContactText;

  @NonNull
  public final TextView assigneeTitle;

  private AssigneeHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout assignedContainer, @NonNull FrameLayout filterContainer,
      @NonNull FrameLayout inviteContainer, @NonNull FrameLayout headerContainer,
      @NonNull LinearLayout contentLayout, @NonNull TextView addContactText,
      @NonNull TextView assigneeTitle) {
    this.rootView = rootView;
    this.assignedContainer = assignedContainer;
    this.filterContainer = filterContainer;
    this.inviteContainer = inviteContainer;
    this.headerContainer = headerContainer;
    this.contentLayout = contentLayout;
    this.addContactText = addContactText;
    this.assigneeTitle = assigneeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssigneeHeaderBinding bind(@NonNull View rootView) {
    // id holds the view last looked up, so a missing one can be reported by name.
    int id;
    // Each lookup that succeeds falls through to the next one. A null result breaks out of this
    // labelled block and skips the return, so the code after the block runs only when a view is
    // missing.
    missingId: {
      id = R.id.containerAssigned;
      FrameLayout assignedContainer = ViewBindings.findChildViewById(rootView, id);
      if (assignedContainer == null) {
        break missingId;
      }

      id = R.id.containerFilter;
      FrameLayout filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.flInviteC;
      FrameLayout inviteContainer = ViewBindings.findChildViewById(rootView, id);
      if (inviteContainer == null) {
        break missingId;
      }

      id = R.id.headerAssign;
      FrameLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      // The root is reused rather than searched for, because findChildViewById looks only among
      // rootView's descendants. This step can fail only through a ClassCastException when the root
      // is not a LinearLayout.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.tvAddContact;
      TextView addContactText = ViewBindings.findChildViewById(rootView, id);
      if (addContactText == null) {
        break missingId;
      }

      id = R.id.tvAssigneeTitle;
      TextView assigneeTitle = ViewBindings.findChildViewById(rootView, id);
      if (assigneeTitle == null) {
        break missingId;
      }

      return new AssigneeHeaderBinding((LinearLayout) rootView, assignedContainer, filterContainer,
          inviteContainer, headerContainer, contentLayout, addContactText, assigneeTitle);
    }
    // Converts the int id into its full resource name, of the form package:id/entry. For example,
    // it ends in id/tvAddContact when that lookup is the first to fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
