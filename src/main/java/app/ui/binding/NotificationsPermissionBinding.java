/*
 * Binds the notifications permission prompt: an allow button, a description and a title. bind
 * resolves the three ids beneath a root and throws NullPointerException naming the first absent
 * one. inflate adds the prompt layout into a parent and binds that parent, making the parent the
 * root. It looks up the same allow_permission_btn and description ids as CallLogPermissionBinding,
 * differing only in finding title where that one finds image.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class NotificationsPermissionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton allowPermissionButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  private NotificationsPermissionBinding(@NonNull View rootView,
      @NonNull MaterialButton allowPermissionButton, @NonNull TextView description,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.allowPermissionButton = allowPermissionButton;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationsPermissionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order allow_permission_btn, description, title decides which name the error reports when
    // more than one is absent.
    missingId: {
      id = R.id.allow_permission_btn;
      MaterialButton allowPermissionButton = ViewBindings.findChildViewById(rootView, id);
      if (allowPermissionButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new NotificationsPermissionBinding(rootView, allowPermissionButton, description,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NotificationsPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused with the message "parent" before any inflation, since @NonNull is
    // not enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.item_view_give_notifications_permission, parent);
    return bind(parent);
  }
}
