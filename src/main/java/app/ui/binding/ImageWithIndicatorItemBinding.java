/*
 * Binds an item layout holding an image and a marker image over a root of any type, keeping the
 * root as a plain View. inflate adds the layout under a caller-supplied parent and then binds from
 * that parent, so getRoot returns the parent itself rather than a view from the layout.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageWithIndicatorItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView marker;

  private ImageWithIndicatorItemBinding(@NonNull View rootView, @NonNull ImageView imageView,
      @NonNull ImageView marker) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.marker = marker;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageWithIndicatorItemBinding bind(@NonNull View rootView) {
    ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.image_view);
    if (imageView == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.image_view);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    ImageView marker = ViewBindings.findChildViewById(rootView, R.id.marker);
    if (marker == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.marker);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // No cast is made here because the root field is typed View, so any container works as the
    // root.
    return new ImageWithIndicatorItemBinding(rootView, imageView, marker);
  }

  @NonNull
  public static ImageWithIndicatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check fails with the message parent before anything is inflated, because the
    // later bind call needs the parent as its root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is merged into the parent, which then serves as the root view.
    inflater.inflate(R.layout.view_image_with_indicator_menu_item, parent);
    return bind(parent);
  }
}
