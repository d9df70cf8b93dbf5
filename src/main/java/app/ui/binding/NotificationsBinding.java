/*
 * Binds the notifications screen: a toolbar, a ConstraintLayout item with an icon, a title and a
 * subtitle, all under a LinearLayout root. bind searches item_notifications, ivIconNotifications,
 * toolbar, tvSubTitleNotifications and tvTitleNotifications in that order. It hands all five to
 * the private constructor, so every field is non-null once a binding exists. A missing id ends the
 * search and is reported by resource name in a NullPointerException.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NotificationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout itemNotifications;

  @NonNull
  public final ImageView ivIconNotifications;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvSubTitleNotifications;

  @NonNull
  public final TextView tvTitleNotifications;

  private NotificationsBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout itemNotifications, @NonNull ImageView ivIconNotifications,
      @NonNull Toolbar toolbar, @NonNull TextView tvSubTitleNotifications,
      @NonNull TextView tvTitleNotifications) {
    this.rootView = rootView;
    this.itemNotifications = itemNotifications;
    this.ivIconNotifications = ivIconNotifications;
    this.toolbar = toolbar;
    this.tvSubTitleNotifications = tvSubTitleNotifications;
    this.tvTitleNotifications = tvTitleNotifications;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Takes an inflated view. rootView must be a LinearLayout, or the cast in the return statement
   * throws ClassCastException after all five lookups succeed.
   */
  @NonNull
  public static NotificationsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_notifications;
      // The item is itself a ConstraintLayout, and the icon and texts are searched for from
      // rootView, not from this item. So they are found wherever they sit in the root's subtree.
      ConstraintLayout itemNotifications = ViewBindings.findChildViewById(rootView, id);
      if (itemNotifications == null) {
        break missingId;
      }

      id = R.id.ivIconNotifications;
      ImageView ivIconNotifications = ViewBindings.findChildViewById(rootView, id);
      if (ivIconNotifications == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The subtitle is checked before the title because the ids are taken in alphabetical order.
      // With both absent, the error names tvSubTitleNotifications.
      id = R.id.tvSubTitleNotifications;
      TextView tvSubTitleNotifications = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitleNotifications == null) {
        break missingId;
      }

      id = R.id.tvTitleNotifications;
      TextView tvTitleNotifications = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNotifications == null) {
        break missingId;
      }

      return new NotificationsBinding((LinearLayout) rootView, itemNotifications,
          ivIconNotifications, toolbar, tvSubTitleNotifications, tvTitleNotifications);
    }
    // Builds the message from the id left by the last assignment before the break, such as toolbar
    // when no view carries that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
