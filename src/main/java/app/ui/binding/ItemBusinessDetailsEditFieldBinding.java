/*
 * Binds a FrameLayout root holding an ImageView (clear_data) and a TextInputEditText (edit_data).
 * bind looks them up in that order, so if both are missing the error names clear_data. Only when
 * both are found is the root cast and the binding built.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

public final class ItemBusinessDetailsEditFieldBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView clearData;

  @NonNull
  public final TextInputEditText editData;

  /**
   * Reached only from bind, after both children were found, so every field is non-null.
   */
  private ItemBusinessDetailsEditFieldBinding(@NonNull FrameLayout rootView, @NonNull ImageView clearData,
      @NonNull TextInputEditText editData) {
    this.rootView = rootView;
    this.clearData = clearData;
    this.editData = editData;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBusinessDetailsEditFieldBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.clear_data;
      ImageView clearData = ViewBindings.findChildViewById(rootView, id);
      if (clearData == null) {
        break missingId;
      }

      id = R.id.edit_data;
      TextInputEditText editData = ViewBindings.findChildViewById(rootView, id);
      if (editData == null) {
        break missingId;
      }

      // The root is cast last, so a non-FrameLayout root gives ClassCastException, not the
      // missing-view error.
      return new ItemBusinessDetailsEditFieldBinding((FrameLayout) rootView, clearData, editData);
    }
    // id holds whichever of the two lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
