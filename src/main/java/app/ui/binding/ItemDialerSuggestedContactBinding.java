/*
 * Binds a row layout, rooted in a LinearLayout, that holds a caller image inside a frame plus two
 * text views. bind looks up the four children by id in order. It either returns an instance with
 * every field set or throws, naming the first id it could not find.
 */
package app.ui.binding;

import ai.sync.base.ui.custom_views.contact.CallerImageView;
import ai.sync.call.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemDialerSuggestedContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CallerImageView contactImage;

  /**
   * Looked up separately from contactImage, which is searched first. Both must be present, even
   * though the image may sit inside this holder.
   */
  @NonNull
  public final FrameLayout contactImageHolder;

  @NonNull
  public final TextView contactNameText;

  @NonNull
  public final TextView contactPhoneText;

  private ItemDialerSuggestedContactBinding(@NonNull LinearLayout rootView, @NonNull CallerImageView contactImage,
      @NonNull FrameLayout contactImageHolder, @NonNull TextView contactNameText,
      @NonNull TextView contactPhoneText) {
    this.rootView = rootView;
    this.contactImage = contactImage;
    this.contactImageHolder = contactImageHolder;
    this.contactNameText = contactNameText;
    this.contactPhoneText = contactPhoneText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Checks the image, then the holder, then the name text, then the phone text. Whichever is first
   * to return null decides the id reported.
   */
  @NonNull
  public static ItemDialerSuggestedContactBinding bind(@NonNull View rootView) {
    // id holds the view last looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.contact_image;
      CallerImageView contactImage = ViewBindings.findChildViewById(rootView, id);
      if (contactImage == null) {
        break missingId;
      }

      id = R.id.contact_image_holder;
      FrameLayout contactImageHolder = ViewBindings.findChildViewById(rootView, id);
      if (contactImageHolder == null) {
        break missingId;
      }

      id = R.id.contact_name_text;
      TextView contactNameText = ViewBindings.findChildViewById(rootView, id);
      if (contactNameText == null) {
        break missingId;
      }

      id = R.id.contact_phone_text;
      TextView contactPhoneText = ViewBindings.findChildViewById(rootView, id);
      if (contactPhoneText == null) {
        break missingId;
      }

      // Casts the root to LinearLayout only after all four lookups succeed.
      return new ItemDialerSuggestedContactBinding((LinearLayout) rootView, contactImage, contactImageHolder,
          contactNameText, contactPhoneText);
    }
    // Reached only through a break, with id naming the missing child. For example, it is
    // R.id.contact_phone_text when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
