/*
 * Exposes the free-trial banner's close button and title as typed fields. bind resolves two ids
 * beneath a root view and throws NullPointerException naming the first absent one. inflate
 * attaches the banner layout to a parent and binds that parent, so the parent becomes the root.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FreeTrialPromoBannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Looked up by the id btnCloseBanner, not by a name matching this field.
   */
  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final TextView title;

  private FreeTrialPromoBannerBinding(@NonNull View rootView,
      @NonNull AppCompatImageView closeButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * btnCloseBanner is checked before title, so when both are absent the message names
   * btnCloseBanner.
   */
  @NonNull
  public static FreeTrialPromoBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnCloseBanner;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FreeTrialPromoBannerBinding(rootView, closeButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FreeTrialPromoBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflating, since @NonNull is not checked at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_free_trial_promo_banner, parent);
    return bind(parent);
  }
}
