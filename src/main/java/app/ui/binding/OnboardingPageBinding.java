/*
 * Gives typed access to one onboarding page: a LinearLayout root with a title, an image, a
 * description text and a LinearLayout (descriptionHolder). bind searches for the four children in
 * the order descriptionHolder, onboarding_description, onboarding_image, onboarding_title. It
 * stops at the first one absent and throws a NullPointerException with that resource's name. Only
 * a complete set reaches the private constructor, and getRoot returns the same view that was
 * passed to bind.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OnboardingPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * descriptionHolder is found by id among the root's children, while rootView is the view passed
   * to bind itself.
   */
  @NonNull
  public final LinearLayout descriptionHolder;

  @NonNull
  public final TextView onboardingDescription;

  @NonNull
  public final ImageView onboardingImage;

  @NonNull
  public final TextView onboardingTitle;

  private OnboardingPageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout descriptionHolder, @NonNull TextView onboardingDescription,
      @NonNull ImageView onboardingImage, @NonNull TextView onboardingTitle) {
    this.rootView = rootView;
    this.descriptionHolder = descriptionHolder;
    this.onboardingDescription = onboardingDescription;
    this.onboardingImage = onboardingImage;
    this.onboardingTitle = onboardingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingPageBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The lookup order decides which name is reported when several children are missing. With
      // descriptionHolder and onboarding_title both absent, the message names descriptionHolder.
      id = R.id.descriptionHolder;
      LinearLayout descriptionHolder = ViewBindings.findChildViewById(rootView, id);
      if (descriptionHolder == null) {
        break missingId;
      }

      id = R.id.onboarding_description;
      TextView onboardingDescription = ViewBindings.findChildViewById(rootView, id);
      if (onboardingDescription == null) {
        break missingId;
      }

      id = R.id.onboarding_image;
      ImageView onboardingImage = ViewBindings.findChildViewById(rootView, id);
      if (onboardingImage == null) {
        break missingId;
      }

      id = R.id.onboarding_title;
      TextView onboardingTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardingTitle == null) {
        break missingId;
      }

      return new OnboardingPageBinding((LinearLayout) rootView, descriptionHolder,
          onboardingDescription, onboardingImage, onboardingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
