/*
 * Holds the two text views of a data type row, a data field and a type label, under a LinearLayout
 * root. Only bind is offered, so the caller inflates the layout and passes the root in. bind fails
 * with a NullPointerException naming the first of edit_data or view_type it cannot find.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DataTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView editData;

  @NonNull
  public final TextView viewType;

  private DataTypeBinding(@NonNull LinearLayout rootView, @NonNull TextView editData,
      @NonNull TextView viewType) {
    this.rootView = rootView;
    this.editData = editData;
    this.viewType = viewType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataTypeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error below.
    int id;
    missingId: {
      id = R.id.edit_data;
      TextView editData = ViewBindings.findChildViewById(rootView, id);
      if (editData == null) {
        break missingId;
      }

      id = R.id.view_type;
      TextView viewType = ViewBindings.findChildViewById(rootView, id);
      if (viewType == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a LinearLayout.
      return new DataTypeBinding((LinearLayout) rootView, editData, viewType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
