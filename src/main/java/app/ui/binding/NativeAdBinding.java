/*
 * Creates or wraps a native ad layout and keeps typed references to its headline, body, icon,
 * rating, attribution, call-to-action button and a guideline. Both inflate methods load the same
 * layout resource and pass its root to bind, which does the lookups. bind requires the root to be
 * a NativeAdView and looks up seven children by id in a fixed order. The first absent child aborts
 * with an exception naming its resource. If all are found, they are stored through the private
 * constructor, and getRoot returns the same root object that adView holds.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;

public final class NativeAdBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  /**
   * The same object as the private rootView: bind assigns both from the one root view. Callers can
   * reach the ad view through either this field or getRoot.
   */
  @NonNull
  public final NativeAdView adView;

  @NonNull
  public final TextView attributionText;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final MaterialButton ctaButton;

  @NonNull
  public final TextView headlineText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final Guideline rightGuideline;

  private NativeAdBinding(@NonNull NativeAdView rootView, @NonNull NativeAdView adView,
      @NonNull TextView attributionText, @NonNull TextView bodyText,
      @NonNull MaterialButton ctaButton, @NonNull TextView headlineText,
      @NonNull ImageView iconImage, @NonNull RatingBar ratingBar,
      @NonNull Guideline rightGuideline) {
    this.rootView = rootView;
    this.adView = adView;
    this.attributionText = attributionText;
    this.bodyText = bodyText;
    this.ctaButton = ctaButton;
    this.headlineText = headlineText;
    this.iconImage = iconImage;
    this.ratingBar = ratingBar;
    this.rightGuideline = rightGuideline;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false and added afterwards by hand. This
    // keeps root as the layout's own top view, because inflating with attach true would return the
    // parent instead, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_after_call__native_ad_without_media, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so the returned binding already refers to views that sit in
      // the parent's hierarchy.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdBinding bind(@NonNull View rootView) {
    // id holds the view being looked up; the first missing one is reported.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another class throws ClassCastException at
      // once, not the missing-view exception.
      NativeAdView adView = (NativeAdView) rootView;

      id = R.id.activity_after_call__native_ad__adAttribution;
      TextView attributionText = ViewBindings.findChildViewById(rootView, id);
      if (attributionText == null) {
        break missingId;
      }

      id = R.id.activity_after_call__native_ad__bodyTextView;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.activity_after_call__native_ad__callToActionButton;
      MaterialButton ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.activity_after_call__native_ad__headlineTextView;
      TextView headlineText = ViewBindings.findChildViewById(rootView, id);
      if (headlineText == null) {
        break missingId;
      }

      id = R.id.activity_after_call__native_ad__iconImageView;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.activity_after_call__native_ad__ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // The guideline is as required as the visible views; a layout without R.id.rightGuideline
      // fails binding here.
      id = R.id.rightGuideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      return new NativeAdBinding((NativeAdView) rootView, adView, attributionText, bodyText,
          ctaButton, headlineText, iconImage, ratingBar, rightGuideline);
    }
    // id keeps the value of the last lookup that was tried, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
