/*
 * Binds one editable note row made of a type label, a text input and a clear icon; bind finds the
 * three by id and throws naming the first one missing.
 */
package app.ui.binding;

import ai.sync.call.R;


import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

public final class TypedNoteRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clearData;

  /**
   * Must be a TextInputEditText or a subclass, or bind throws ClassCastException at this lookup.
   */
  @NonNull
  public final TextInputEditText editData;

  @NonNull
  public final TextView viewType;

  private TypedNoteRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView clearData,
      @NonNull TextInputEditText editData, @NonNull TextView viewType) {
    this.rootView = rootView;
    this.clearData = clearData;
    this.editData = editData;
    this.viewType = viewType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TypedNoteRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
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

      id = R.id.view_type;
      TextView viewType = ViewBindings.findChildViewById(rootView, id);
      if (viewType == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new TypedNoteRowBinding((LinearLayout) rootView, clearData, editData, viewType);
    }
    // Reached only on a break. With edit_data missing, for example, clear_data was found,
    // view_type is never tried, and the message ends in id/edit_data.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
