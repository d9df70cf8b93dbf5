/*
 * Wraps the call-log permission prompt's allow button, description and image as typed fields. An
 * instance comes from bind, which needs a root whose children include all three ids, or from
 * inflate, which adds the prompt layout into a parent and then binds that parent. Either path
 * throws NullPointerException naming the first id not found.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class CallLogPermissionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton allowPermissionButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  private CallLogPermissionBinding(@NonNull View rootView,
      @NonNull MaterialButton allowPermissionButton, @NonNull TextView description,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.allowPermissionButton = allowPermissionButton;
    this.description = description;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No cast is applied to the root, so any View can serve as root as long as the three ids resolve
   * beneath it.
   */
  @NonNull
  public static CallLogPermissionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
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

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new CallLogPermissionBinding(rootView, allowPermissionButton, description,
          image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * With a non-null parent, inflate(int, ViewGroup) attaches the layout to that parent. bind then
   * searches the parent, so getRoot returns the parent, not a newly created view.
   */
  @NonNull
  public static CallLogPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This check runs even though the parameter is @NonNull, because the annotation is not
    // enforced at run time. A null parent fails here with the message "parent" before any
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_give_calllog_permission, parent);
    return bind(parent);
  }
}
