/*
 * Binds the layout_expand content, which is an expand TextView, a divider view and a bottom
 * placeholder view, onto a parent the caller supplies. Unlike its siblings it has no standalone
 * inflate. The layout is always inflated directly into the parent, and that parent becomes the
 * binding's root.
 */
package ai.sync.fullreport.databinding;

import ai.sync.fullreport.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutExpandBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View bottomPlaceHolder;

  @NonNull
  public final TextView btExpand;

  @NonNull
  public final View divider;

  private LayoutExpandBinding(@NonNull View rootView, @NonNull View bottomPlaceHolder,
      @NonNull TextView btExpand, @NonNull View divider) {
    this.rootView = rootView;
    this.bottomPlaceHolder = bottomPlaceHolder;
    this.btExpand = btExpand;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExpandBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because it becomes the root; a null fails fast with a message naming
    // the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so bind searches parent for
    // the three IDs rather than a separate root view.
    inflater.inflate(R.layout.layout_expand, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutExpandBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomPlaceHolder;
      View bottomPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (bottomPlaceHolder == null) {
        break missingId;
      }

      id = R.id.btExpand;
      TextView btExpand = ViewBindings.findChildViewById(rootView, id);
      if (btExpand == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, so any parent type is accepted.
      return new LayoutExpandBinding(rootView, bottomPlaceHolder, btExpand, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
