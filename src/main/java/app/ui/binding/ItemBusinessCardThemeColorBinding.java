/*
 * Binds the two TextViews of a LinearLayout-rooted business-card theme color item. bind fails fast
 * with a NullPointerException naming whichever of edit_data or view_type it cannot find first.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBusinessCardThemeColorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView editData;

  @NonNull
  public final TextView viewType;

  private ItemBusinessCardThemeColorBinding(@NonNull LinearLayout rootView, @NonNull TextView editData,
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
  public static ItemBusinessCardThemeColorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // edit_data is checked before view_type, so if both are absent the message names edit_data.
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

      // The root must be a LinearLayout; any other root type throws ClassCastException after both
      // children were found.
      return new ItemBusinessCardThemeColorBinding((LinearLayout) rootView, editData, viewType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
