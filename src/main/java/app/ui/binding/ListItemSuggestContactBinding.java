/*
 * Binds a suggested-contact row: a LinearLayout root with a caller image and a name text. bind
 * looks up the image first and then the name, and throws with the resource name of the first one
 * that is absent. It casts the root to LinearLayout only when both are present.
 */
package app.ui.binding;

import ai.sync.base.ui.custom_views.contact.CallerImageView;
import ai.sync.call.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * There is no inflate method, so rows are inflated by the caller and passed to bind.
 */
public final class ListItemSuggestContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CallerImageView contactImage;

  @NonNull
  public final TextView nameText;

  private ListItemSuggestContactBinding(@NonNull LinearLayout rootView, @NonNull CallerImageView contactImage,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.contactImage = contactImage;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSuggestContactBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.contact_image;
      CallerImageView contactImage = ViewBindings.findChildViewById(rootView, id);
      if (contactImage == null) {
        break missingId;
      }

      id = R.id.contact_name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // This throws ClassCastException if the row root is not a LinearLayout; the lookups above
      // never check the root type.
      return new ListItemSuggestContactBinding((LinearLayout) rootView, contactImage, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
