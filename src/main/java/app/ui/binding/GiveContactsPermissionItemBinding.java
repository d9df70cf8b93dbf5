/*
 * Binds the list item that asks for contacts permission: a title, a description and an allow
 * button. inflate puts the layout's views straight into the given parent and then binds against
 * that parent, so getRoot returns the parent rather than a view of its own. bind checks the
 * button, description and title in that order and throws a NullPointerException naming the first
 * id it cannot find.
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

public final class GiveContactsPermissionItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton allowPermissionButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView titleText;

  private GiveContactsPermissionItemBinding(@NonNull View rootView,
      @NonNull MaterialButton allowPermissionButton, @NonNull TextView descriptionText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.allowPermissionButton = allowPermissionButton;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GiveContactsPermissionItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached to parent at once, and there is no detached form, so this item can
    // only be built inside an existing container.
    inflater.inflate(R.layout.item_give_contacts_permission_on_activity_list, parent);
    return bind(parent);
  }

  @NonNull
  public static GiveContactsPermissionItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error below.
    int id;
    missingId: {
      // allowPermissionButton is typed as MaterialButton, so the view under this id must be one;
      // the generic lookup result is cast at this assignment.
      id = R.id.allow_permission_btn;
      MaterialButton allowPermissionButton = ViewBindings.findChildViewById(rootView, id);
      if (allowPermissionButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new GiveContactsPermissionItemBinding(rootView, allowPermissionButton,
          descriptionText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
