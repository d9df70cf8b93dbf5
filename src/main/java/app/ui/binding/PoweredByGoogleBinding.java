/*
 * Binds a FrameLayout root containing an ImageView (poweredByGoogleImage) and a ProgressBar
 * (progress). bind finds the image first and the progress bar second, and throws a
 * NullPointerException naming the first one missing. Otherwise it casts the root and builds the
 * binding.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PoweredByGoogleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView poweredByGoogleImage;

  @NonNull
  public final ProgressBar progress;

  /**
   * Only bind calls this, after both lookups returned non-null views.
   */
  private PoweredByGoogleBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView poweredByGoogleImage, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.poweredByGoogleImage = poweredByGoogleImage;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoweredByGoogleBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.poweredByGoogleImage;
      ImageView poweredByGoogleImage = ViewBindings.findChildViewById(rootView, id);
      if (poweredByGoogleImage == null) {
        break missingId;
      }

      // Reached only when the image was found; if progress is then missing, id now names progress.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast happens after both lookups, so a root of another type fails with
      // ClassCastException only when both children exist.
      return new PoweredByGoogleBinding((FrameLayout) rootView, poweredByGoogleImage, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
