/*
 * Binds one row of the contact picker list: a check-mark image, a CallerImageView and a name text
 * under a LinearLayout root. bind looks them up in that order and throws a NullPointerException
 * naming the first absent one; the binding then exposes them as final fields, and getRoot returns
 * the row root.
 */
package app.ui.binding;

import ai.sync.base.ui.custom_views.contact.CallerImageView;
import ai.sync.call.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListItemContactPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView contactCheckBox;

  @NonNull
  public final CallerImageView contactImage;

  @NonNull
  public final TextView contactName;

  /**
   * The checkBox parameter is stored as contactCheckBox.
   */
  private ListItemContactPickerBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView checkBox, @NonNull CallerImageView contactImage,
      @NonNull TextView contactName) {
    this.rootView = rootView;
    this.contactCheckBox = checkBox;
    this.contactImage = contactImage;
    this.contactName = contactName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemContactPickerBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each null result breaks out to the shared throw, with id naming the missing
    // view.
    missingId: {
      id = R.id.contact_check_box;
      AppCompatImageView checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.contact_image;
      CallerImageView contactImage = ViewBindings.findChildViewById(rootView, id);
      if (contactImage == null) {
        break missingId;
      }

      id = R.id.contact_name_text;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      // Throws ClassCastException if the row root is not a LinearLayout.
      return new ListItemContactPickerBinding((LinearLayout) rootView, checkBox, contactImage, contactName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
