/*
 * Binds a contact row. bind looks up, in this order, the caller image, its container, the name
 * text and the two icon frames by id, and stores them with the root in final public fields.
 * contactLayout is not looked up: it is the root cast to ConstraintLayout, so contactLayout and
 * getRoot() return the same object. The first id that cannot be found ends the lookup and is named
 * in a NullPointerException, so a partly filled binding is never returned.
 */
package app.ui.binding;

import ai.sync.base.ui.custom_views.contact.CallerImageView;
import ai.sync.call.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContactItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CallerImageView contactImage;

  @NonNull
  public final FrameLayout contactImageContainer;

  @NonNull
  public final ConstraintLayout contactLayout;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final FrameLayout iconBack;

  @NonNull
  public final FrameLayout iconFront;

  private ContactItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CallerImageView contactImage, @NonNull FrameLayout contactImageContainer,
      @NonNull ConstraintLayout contactLayout, @NonNull TextView contactName,
      @NonNull FrameLayout iconBack, @NonNull FrameLayout iconFront) {
    this.rootView = rootView;
    this.contactImage = contactImage;
    this.contactImageContainer = contactImageContainer;
    this.contactLayout = contactLayout;
    this.contactName = contactName;
    this.iconBack = iconBack;
    this.iconFront = iconFront;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Takes a view that is already inflated. If the first two lookups succeed and rootView is not a
   * ConstraintLayout, the cast below throws ClassCastException; a missing contact_image or
   * contact_image_container is reported first.
   */
  @NonNull
  public static ContactItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contact_image;
      CallerImageView contactImage = ViewBindings.findChildViewById(rootView, id);
      if (contactImage == null) {
        break missingId;
      }

      id = R.id.contact_image_container;
      FrameLayout contactImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactImageContainer == null) {
        break missingId;
      }

      // Aliases the root instead of searching for it, because the searched id set does not include
      // the root.
      ConstraintLayout contactLayout = (ConstraintLayout) rootView;

      // The layout must keep the id contact_name_text; the field contactName does not have to
      // match that name.
      id = R.id.contact_name_text;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.icon_back;
      FrameLayout iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.icon_front;
      FrameLayout iconFront = ViewBindings.findChildViewById(rootView, id);
      if (iconFront == null) {
        break missingId;
      }

      return new ContactItemBinding((ConstraintLayout) rootView, contactImage,
          contactImageContainer, contactLayout, contactName, iconBack, iconFront);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, a
    // missing icon_front yields a message ending in id/icon_front.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
