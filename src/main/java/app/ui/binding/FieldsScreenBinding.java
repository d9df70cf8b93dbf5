/*
 * Holds typed references to a RecyclerView, a Toolbar and a TextView under a LinearLayout root.
 * The only way to build it is bind, which checks each child in order and throws on the first one
 * that is absent.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FieldsScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvFields;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvNext;

  private FieldsScreenBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvFields,
      @NonNull Toolbar toolbar, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.rvFields = rvFields;
    this.toolbar = toolbar;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a LinearLayout containing views with ids rvFields, toolbar and tvNext of the
   * declared classes. A view of the wrong class under one of these ids fails with
   * ClassCastException, not with the missing-view error.
   */
  @NonNull
  public static FieldsScreenBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.rvFields;
      RecyclerView rvFields = ViewBindings.findChildViewById(rootView, id);
      if (rvFields == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view. The root cast happens here, so a root
      // that is not a LinearLayout fails only after the children are found.
      return new FieldsScreenBinding((LinearLayout) rootView, rvFields, toolbar, tvNext);
    }
    // id still holds the id of the lookup that failed. For example, if rvFields exists but toolbar
    // does not, the message names toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
