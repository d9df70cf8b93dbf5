/*
 * Wraps a FrameLayout root holding a single image view. bind finds view_img and then exposes the
 * root twice, as getRoot and as frameLayout. A missing image raises a NullPointerException naming
 * the id.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView viewImage;

  private ImageFrameBinding(@NonNull FrameLayout rootView, @NonNull ImageView viewImage,
      @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.viewImage = viewImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageFrameBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so the error path after the block can name it.
    int id;
    missingId: {
      id = R.id.view_img;
      ImageView viewImage = ViewBindings.findChildViewById(rootView, id);
      if (viewImage == null) {
        break missingId;
      }

      // The root view doubles as the frame layout.
      FrameLayout frameLayout = (FrameLayout) rootView;

      // Root and frameLayout receive the same instance, so a change made through either field
      // affects the one view.
      return new ImageFrameBinding(frameLayout, viewImage, frameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
