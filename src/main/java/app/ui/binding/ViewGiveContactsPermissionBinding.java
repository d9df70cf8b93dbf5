/*
 * Binds the contacts-permission prompt, a layout with a button, an image and two texts that is
 * merged into a caller's ViewGroup. inflate adds the layout's views to the given parent and then
 * runs bind on that parent, so the binding's root is the parent itself, kept as a plain View. bind
 * can also be called on any view that already holds these children.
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

public final class ViewGiveContactsPermissionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton allowPermissionBtn;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  private ViewGiveContactsPermissionBinding(@NonNull View rootView,
      @NonNull MaterialButton allowPermissionBtn, @NonNull TextView description,
      @NonNull ImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.allowPermissionBtn = allowPermissionBtn;
    this.description = description;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGiveContactsPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check throws a NullPointerException with the message parent before any
    // inflation, even though the parameter is annotated NonNull.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Layout uses a merge tag, so it is inflated directly into the parent
    inflater.inflate(R.layout.view_give_contacts_permission, parent);
    // The lookups search the whole parent, so a view with one of these ids that the parent already
    // held may be found instead of the newly inflated one.
    return bind(parent);
  }

  @NonNull
  public static ViewGiveContactsPermissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.allow_permission_btn;
      MaterialButton allowPermissionBtn = ViewBindings.findChildViewById(rootView, id);
      if (allowPermissionBtn == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // No cast here: rootView is stored as given, so a root of any View type works.
      return new ViewGiveContactsPermissionBinding(rootView, allowPermissionBtn, description, image,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
