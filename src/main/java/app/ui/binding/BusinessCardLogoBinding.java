/*
 * Wraps the card from the business card logo layout and exposes its named children as typed
 * fields. A caller either uses inflate, which creates the layout and hands the new root to bind,
 * or passes an existing view straight to bind. bind looks up each required child by id in a fixed
 * order and builds the binding only when all of them are found; otherwise it throws, naming the
 * first id it could not find.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

/**
 * Only bind creates instances, so every public field is non-null and points at a view under the
 * same root.
 */
public final class BusinessCardLogoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView addLabel;

  @NonNull
  public final ImageView plusIcon;

  @NonNull
  public final TextView addLogoButton;

  @NonNull
  public final ImageView backgroundImage;

  /**
   * This is the same object as the root, because bind fills it by casting the root rather than by
   * looking up an id.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final FrameLayout logoLayout;

  @NonNull
  public final ImageView logoImage;

  private BusinessCardLogoBinding(@NonNull MaterialCardView rootView, @NonNull TextView addLabel,
      @NonNull ImageView plusIcon, @NonNull TextView addLogoButton,
      @NonNull ImageView backgroundImage, @NonNull MaterialCardView cardView,
      @NonNull FrameLayout logoLayout, @NonNull ImageView logoImage) {
    this.rootView = rootView;
    this.addLabel = addLabel;
    this.plusIcon = plusIcon;
    this.addLogoButton = addLogoButton;
    this.backgroundImage = backgroundImage;
    this.cardView = cardView;
    this.logoLayout = logoLayout;
    this.logoImage = logoImage;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BusinessCardLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still uses parent for layout parameters but returns the
    // new view itself, which bind needs as its root; with true the call would return parent
    // instead.
    View root = inflater.inflate(R.layout.item_business_card_logo, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusinessCardLogoBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.business_card_add_label;
      TextView addLabel = ViewBindings.findChildViewById(rootView, id);
      if (addLabel == null) {
        break missingId;
      }

      id = R.id.business_card_plus;
      ImageView plusIcon = ViewBindings.findChildViewById(rootView, id);
      if (plusIcon == null) {
        break missingId;
      }

      id = R.id.business_details_add_logo_btn;
      TextView addLogoButton = ViewBindings.findChildViewById(rootView, id);
      if (addLogoButton == null) {
        break missingId;
      }

      id = R.id.business_details_background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      // There is no lookup here, so the root itself must be a MaterialCardView, or this cast
      // throws ClassCastException before the remaining children are checked.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.business_details_logo;
      FrameLayout logoLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoLayout == null) {
        break missingId;
      }

      id = R.id.business_details_logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      return new BusinessCardLogoBinding((MaterialCardView) rootView, addLabel, plusIcon,
          addLogoButton, backgroundImage, cardView, logoLayout, logoImage);
    }
    // id still holds the lookup that failed, so a missing logo image, for example, reports the
    // resource name of business_details_logo_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
