/*
 * Holds a FrameLayout root together with its clear_data image and edit_data text field. The static
 * bind looks both children up by ID in a fixed order. It either returns a binding over those three
 * views or throws a NullPointerException naming the first ID it could not find.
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

public final class ClearableEditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView clearData;

  @NonNull
  public final TextInputEditText editData;

  private ClearableEditBinding(@NonNull FrameLayout rootView, @NonNull ImageView clearData,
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
  public static ClearableEditBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block with id still holding the ID just searched, so
    // only the first missing view is named. For example, if clear_data is absent, edit_data is
    // never looked up.
    missingId: {
      id = R.id.clear_data;
      ImageView clearData = ViewBindings.findChildViewById(rootView, R.id.clear_data);
      if (clearData == null) {
        break missingId;
      }

      id = R.id.edit_data;
      TextInputEditText editData = ViewBindings.findChildViewById(rootView, R.id.edit_data);
      if (editData == null) {
        break missingId;
      }

      return new ClearableEditBinding((FrameLayout) rootView, clearData, editData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
