/*
 * Binds one editable data row: a clear button, a divider, a text input and a type spinner, plus
 * the root LinearLayout itself exposed a second time as container. bind checks the four children
 * in order and throws, naming the first absent one; on success getRoot and container return the
 * same object.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

public final class DataFieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clearDataButton;

  @NonNull
  public final View divider;

  @NonNull
  public final TextInputEditText editDataWt;

  /**
   * Same object as the private root, exposed publicly under another name.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Spinner viewTypeSpinner;

  /**
   * The editDataField parameter is stored in the field editDataWt.
   */
  private DataFieldBinding(@NonNull LinearLayout rootView, @NonNull ImageView clearDataButton,
      @NonNull View divider, @NonNull TextInputEditText editDataField,
      @NonNull LinearLayout container, @NonNull Spinner viewTypeSpinner) {
    this.rootView = rootView;
    this.clearDataButton = clearDataButton;
    this.divider = divider;
    this.editDataWt = editDataField;
    this.container = container;
    this.viewTypeSpinner = viewTypeSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataFieldBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clear_data_wt;
      ImageView clearDataButton = ViewBindings.findChildViewById(rootView, id);
      if (clearDataButton == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.edit_data_wt;
      TextInputEditText editDataField = ViewBindings.findChildViewById(rootView, id);
      if (editDataField == null) {
        break missingId;
      }

      // The root is not looked up, because findChildViewById searches only below rootView; if the
      // root is not a LinearLayout, this cast throws ClassCastException before the spinner is
      // checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.view_type_wt;
      Spinner viewTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (viewTypeSpinner == null) {
        break missingId;
      }

      // rootView is cast again to the same type, so the first argument and container refer to one
      // view.
      return new DataFieldBinding((LinearLayout) rootView, clearDataButton, divider, editDataField,
          container, viewTypeSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
