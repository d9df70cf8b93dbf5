/*
 * Wraps the views of an ad layout rooted at a ConstraintLayout. Two inflate overloads create the
 * layout from R.layout.mobitech_api_layout and hand its root to bind. bind resolves five
 * descendant ids in order and throws on the first one that is missing. The one-argument overload
 * inflates with no parent and never attaches.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MobitechApiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView adAttribution;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final AppCompatImageView mainImage;

  @NonNull
  public final TextView titleText;

  private MobitechApiBinding(@NonNull ConstraintLayout rootView, @NonNull TextView adAttribution,
      @NonNull TextView descriptionText, @NonNull ImageView iconImage,
      @NonNull AppCompatImageView mainImage, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.adAttribution = adAttribution;
    this.descriptionText = descriptionText;
    this.iconImage = iconImage;
    this.mainImage = mainImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobitechApiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobitechApiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params for root
    // without adding it. Because the add is done separately below, inflate returns the inflated
    // view rather than the parent, and bind always receives the layout root.
    View root = inflater.inflate(R.layout.mobitech_api_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobitechApiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The id name differs from the field adAttribution, and a failure message shows the id name.
      id = R.id.activity_after_call__native_ad__adAttribution;
      TextView adAttribution = ViewBindings.findChildViewById(rootView, id);
      if (adAttribution == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.imgMainView;
      // The unchecked cast requires an AppCompatImageView here, while the icon lookup above
      // accepts any ImageView.
      AppCompatImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new MobitechApiBinding((ConstraintLayout) rootView, adAttribution, descriptionText,
          iconImage, mainImage, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
