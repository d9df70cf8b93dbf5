/*
 * Binds a contact row that also shows tags. It has the same steps as the plain contact row, plus a
 * TagsViewFlex looked up under contact_tags, and its root is a LinearLayout. bind searches six ids
 * in turn: contact_image, contact_image_container, contact_name_text, contact_tags, icon_back,
 * icon_front. It stops at the first one not found and reports it by resource name in a
 * NullPointerException. contactLayout is the root itself, so it and getRoot() return the same
 * LinearLayout.
 */
package app.ui.binding;

import ai.sync.base.tag.view.TagsViewFlex;
import ai.sync.base.ui.custom_views.contact.CallerImageView;
import ai.sync.call.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContactTagsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CallerImageView contactImage;

  @NonNull
  public final FrameLayout contactImageContainer;

  @NonNull
  public final LinearLayout contactLayout;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final TagsViewFlex contactTags;

  @NonNull
  public final FrameLayout iconBack;

  @NonNull
  public final FrameLayout iconFront;

  private ContactTagsItemBinding(@NonNull LinearLayout rootView,
      @NonNull CallerImageView contactImage, @NonNull FrameLayout contactImageContainer,
      @NonNull LinearLayout contactLayout, @NonNull TextView contactName,
      @NonNull TagsViewFlex contactTags, @NonNull FrameLayout iconBack,
      @NonNull FrameLayout iconFront) {
    this.rootView = rootView;
    this.contactImage = contactImage;
    this.contactImageContainer = contactImageContainer;
    this.contactLayout = contactLayout;
    this.contactName = contactName;
    this.contactTags = contactTags;
    this.iconBack = iconBack;
    this.iconFront = iconFront;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a LinearLayout. The cast to build contactLayout runs only after the image and
   * its container are found, so a wrong root type with those views present throws
   * ClassCastException.
   */
  @NonNull
  public static ContactTagsItemBinding bind(@NonNull View rootView) {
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

      // This is not a lookup, so id still holds contact_image_container here. That is harmless,
      // because no break can happen until id is reassigned.
      LinearLayout contactLayout = (LinearLayout) rootView;

      id = R.id.contact_name_text;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      // The tags view is the only member this binding has beyond the plain contact row binding.
      // Code that handles both rows must check for it.
      id = R.id.contact_tags;
      TagsViewFlex contactTags = ViewBindings.findChildViewById(rootView, id);
      if (contactTags == null) {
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

      return new ContactTagsItemBinding((LinearLayout) rootView, contactImage,
          contactImageContainer, contactLayout, contactName, contactTags, iconBack, iconFront);
    }
    // Reached only through a break, so id is the first required view missing from rootView. For
    // example, a layout without contact_tags reports that id even if icon_back is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
