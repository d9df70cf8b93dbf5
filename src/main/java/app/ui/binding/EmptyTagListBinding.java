/*
 * Binds the empty state of a tag list: a text, an image and a ConstraintLayout Guideline. bind
 * finds them below a given root without casting it, and inflate adds the layout's views to a
 * parent and binds that parent, so the parent becomes the root. A missing view fails with a
 * NullPointerException naming its resource.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EmptyTagListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView emptyText;

  /**
   * A Guideline is a View subclass, so findChildViewById returns and null-checks it like any other
   * child.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView image;

  private EmptyTagListBinding(@NonNull View rootView, @NonNull TextView emptyText,
      @NonNull Guideline guideline, @NonNull ImageView image) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.guideline = guideline;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyTagListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new EmptyTagListBinding(rootView, emptyText, guideline, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EmptyTagListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards against a null parent at run time, where @NonNull gives no protection.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, which is why bind is called on
    // parent rather than on a separately returned view.
    inflater.inflate(R.layout.view_tag_list_empty, parent);
    return bind(parent);
  }
}
