/*
 * Exposes a continue button, a RecyclerView list and a description text under a LinearLayout root.
 * bind finds the three ids beneath the given view and then casts the root. A missing id raises
 * NullPointerException naming the first one absent, and a root that is not a LinearLayout raises
 * ClassCastException after the lookups.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class PickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton continueButton;

  /**
   * Only the RecyclerView reference; this binding sets neither an adapter nor a layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView pickerDescription;

  private PickerBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton continueButton,
      @NonNull RecyclerView list, @NonNull TextView pickerDescription) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.list = list;
    this.pickerDescription = pickerDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.continueButton;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.pickerDescription;
      TextView pickerDescription = ViewBindings.findChildViewById(rootView, id);
      if (pickerDescription == null) {
        break missingId;
      }

      // All three children were found, so the root cast is the last step here that can fail.
      return new PickerBinding((LinearLayout) rootView, continueButton, list, pickerDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
