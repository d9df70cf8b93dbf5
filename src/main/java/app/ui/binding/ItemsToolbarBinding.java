/*
 * Binds a LinearLayout root holding a RecyclerView and a Toolbar; bind finds both below the root,
 * throws a NullPointerException naming the first one absent, and otherwise wraps them together
 * with the root.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemsToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView items;

  @NonNull
  public final Toolbar toolbar;

  private ItemsToolbarBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView items,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.items = items;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemsToolbarBinding bind(@NonNull View rootView) {
    // Set before each lookup, so that after a break it names the missing view.
    int id;
    missingId: {
      // If both views are missing, only this first one is reported.
      id = R.id.rvItems;
      RecyclerView items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemsToolbarBinding((LinearLayout) rootView, items, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
