/*
 * Binds a LinearLayout root holding an ImageView (isWebsiteAvailable) and a TextInputEditText
 * (websiteEditText). bind looks up the image first and the text field second, and a missing one
 * ends in a NullPointerException naming it. Only a complete pair under a LinearLayout root yields
 * a binding.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

public final class WebsiteInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView isWebsiteAvailable;

  @NonNull
  public final TextInputEditText websiteEditText;

  /**
   * Private, so each instance comes from bind with both children already checked.
   */
  private WebsiteInputBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView isWebsiteAvailable, @NonNull TextInputEditText websiteEditText) {
    this.rootView = rootView;
    this.isWebsiteAvailable = isWebsiteAvailable;
    this.websiteEditText = websiteEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebsiteInputBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.isWebsiteAvailable;
      ImageView isWebsiteAvailable = ViewBindings.findChildViewById(rootView, id);
      if (isWebsiteAvailable == null) {
        break missingId;
      }

      // Reached only after isWebsiteAvailable was found, so a failure here reports
      // websiteEditText.
      id = R.id.websiteEditText;
      TextInputEditText websiteEditText = ViewBindings.findChildViewById(rootView, id);
      if (websiteEditText == null) {
        break missingId;
      }

      // The cast follows both lookups, so a root of another type throws ClassCastException rather
      // than the missing-view error.
      return new WebsiteInputBinding((LinearLayout) rootView, isWebsiteAvailable, websiteEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
