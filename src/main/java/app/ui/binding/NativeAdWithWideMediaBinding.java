/*
 * Binds the native ad layout, whose root is itself a NativeAdView, and exposes the attribution,
 * headline, body, icon, media and call-to-action views inside it for the caller to fill. inflate
 * creates the layout and delegates to bind. bind casts the root first, then resolves the six
 * children in order, throwing with the name of the first one missing. The root is stored twice: as
 * rootView for getRoot, and as the public adView.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;

/**
 * {@link ViewBinding} for {@code activity_after_call__native_ad_with_wide_media.xml}.
 */
public final class NativeAdWithWideMediaBinding implements ViewBinding {
  /**
   * Refers to the same object as adView, since both come from the single root passed to bind.
   */
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final NativeAdView adView;

  @NonNull
  public final TextView adAttribution;

  @NonNull
  public final TextView bodyTextView;

  @NonNull
  public final MaterialButton callToActionButton;

  @NonNull
  public final TextView headlineTextView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final MediaView mediaView;

  private NativeAdWithWideMediaBinding(@NonNull NativeAdView rootView, @NonNull NativeAdView adView,
      @NonNull TextView adAttribution, @NonNull TextView bodyTextView,
      @NonNull MaterialButton callToActionButton, @NonNull TextView headlineTextView,
      @NonNull ImageView iconImageView, @NonNull MediaView mediaView) {
    this.rootView = rootView;
    this.adView = adView;
    this.adAttribution = adAttribution;
    this.bodyTextView = bodyTextView;
    this.callToActionButton = callToActionButton;
    this.headlineTextView = headlineTextView;
    this.iconImageView = iconImageView;
    this.mediaView = mediaView;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so the returned root is detached.
   */
  @NonNull
  public static NativeAdWithWideMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdWithWideMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating, so bind gets the ad root. A true attachToParent
    // needs a non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.activity_after_call__native_ad_with_wide_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdWithWideMediaBinding bind(@NonNull View rootView) {
    // First assigned at the attribution lookup. Every break comes after an assignment, so id is
    // set whenever the throw runs. A missing media view, for example, reports
    // activity_after_call__native_ad__mediaView.
    int id;
    missingId: {
      // The root view itself is the ad view
      NativeAdView adView = (NativeAdView) rootView;

      // The cast above runs before any lookup, so a root that is not a NativeAdView throws
      // ClassCastException rather than the missing-ID exception.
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

      // MediaView is the last child checked, so it is reported only when the five views before it
      // were all found.
      id = R.id.activity_after_call__native_ad__mediaView;
      MediaView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      // Casting rootView again yields the same object already held in adView.
      return new NativeAdWithWideMediaBinding((NativeAdView) rootView, adView, adAttribution,
          bodyTextView, callToActionButton, headlineTextView, iconImageView, mediaView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
