/*
 * Provides typed access to a native ad layout whose root is a NativeAdView containing attribution,
 * headline, body, icon, media, rating and call-to-action views plus a centre guideline. inflate
 * builds the tree from the narrow-media layout and hands it to bind. bind casts the root, finds
 * each child in order and either constructs the binding or throws a NullPointerException naming
 * the first missing ID. The root NativeAdView is stored twice: as rootView behind getRoot and as
 * the public nativeAdView field.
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

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;

public final class NativeAdNarrowMediaBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView adAttribution;

  @NonNull
  public final TextView bodyTextView;

  @NonNull
  public final MaterialButton callToActionButton;

  /**
   * A Guideline draws nothing itself, yet bind still requires it and throws if it is absent.
   */
  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final TextView headlineTextView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final MediaView mediaView;

  /**
   * Refers to the same object as rootView, because bind passes one variable for both constructor
   * arguments.
   */
  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final RatingBar ratingBar;

  private NativeAdNarrowMediaBinding(@NonNull NativeAdView rootView,
      @NonNull TextView adAttribution, @NonNull TextView bodyTextView,
      @NonNull MaterialButton callToActionButton, @NonNull Guideline centerGuideline,
      @NonNull TextView headlineTextView, @NonNull ImageView iconImageView,
      @NonNull MediaView mediaView, @NonNull NativeAdView nativeAdView,
      @NonNull RatingBar ratingBar) {
    this.rootView = rootView;
    this.adAttribution = adAttribution;
    this.bodyTextView = bodyTextView;
    this.callToActionButton = callToActionButton;
    this.centerGuideline = centerGuideline;
    this.headlineTextView = headlineTextView;
    this.iconImageView = iconImageView;
    this.mediaView = mediaView;
    this.nativeAdView = nativeAdView;
    this.ratingBar = ratingBar;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate with a null parent and attachToParent false, so the branch that calls
   * parent.addView is never taken.
   */
  @NonNull
  public static NativeAdNarrowMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdNarrowMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false regardless of the argument, so LayoutInflater returns the
    // inflated root itself rather than the parent; attaching, if requested, happens below, and
    // bind always receives the ad view.
    View root = inflater.inflate(R.layout.activity_after_call__native_ad_with_narrow_media, parent, false);
    // When attachToParent is true, parent must be non-null; the single-argument overload never
    // reaches this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdNarrowMediaBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a NativeAdView fails with
      // ClassCastException and no ID is checked.
      NativeAdView nativeAdView = (NativeAdView) rootView;

      id = R.id.activity_after_call__native_ad__adAttribution;
      TextView adAttribution = ViewBindings.findChildViewById(rootView, id);
      if (adAttribution == null) {
        break missingId;
      }

      id = R.id.activity_after_call__native_ad__bodyTextView;
      TextView bodyTextView = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextView == null) {
        break missingId;
      }

      id = R.id.activity_after_call__native_ad__callToActionButton;
      MaterialButton callToActionButton = ViewBindings.findChildViewById(rootView, id);
      if (callToActionButton == null) {
        break missingId;
      }

      id = R.id.activity_after_call__native_ad__headlineTextView;
      TextView headlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (headlineTextView == null) {
        break missingId;
      }

      id = R.id.activity_after_call__native_ad__iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.activity_after_call__native_ad__mediaView;
      MediaView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.activity_after_call__native_ad__ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // The guideline is looked up last although it is the fourth constructor argument, so its
      // absence is reported only if all seven ad views were found.
      id = R.id.centerGuideline;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      return new NativeAdNarrowMediaBinding(nativeAdView, adAttribution, bodyTextView,
          callToActionButton, centerGuideline, headlineTextView, iconImageView, mediaView,
          nativeAdView, ratingBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
