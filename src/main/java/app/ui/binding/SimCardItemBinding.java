/*
 * Binds a LinearLayout item showing a checkbox marker, an icon and three text views for title,
 * number and provider. bind checks all five children by ID in order and throws a
 * NullPointerException naming the first one missing; otherwise it returns a binding whose public
 * fields are never null.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SimCardItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field name drops the is_ prefix of its ID, R.id.is_selected_marker, so searching the
   * layout for selectedMarker will not find it.
   */
  @NonNull
  public final CheckBox selectedMarker;

  @NonNull
  public final TextView simCardNumber;

  @NonNull
  public final TextView simCardProvider;

  @NonNull
  public final TextView simCardTitle;

  @NonNull
  public final ImageView simIconImage;

  private SimCardItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox selectedMarker,
      @NonNull TextView simCardNumber, @NonNull TextView simCardProvider,
      @NonNull TextView simCardTitle, @NonNull ImageView simIconImage) {
    this.rootView = rootView;
    this.selectedMarker = selectedMarker;
    this.simCardNumber = simCardNumber;
    this.simCardProvider = simCardProvider;
    this.simCardTitle = simCardTitle;
    this.simIconImage = simIconImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * For example, a row missing only sim_icon_image passes four lookups, breaks at the fifth and
   * throws with the name of R.id.sim_icon_image.
   */
  @NonNull
  public static SimCardItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.is_selected_marker;
      CheckBox selectedMarker = ViewBindings.findChildViewById(rootView, id);
      if (selectedMarker == null) {
        break missingId;
      }

      id = R.id.sim_card_number;
      TextView simCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (simCardNumber == null) {
        break missingId;
      }

      id = R.id.sim_card_provider;
      TextView simCardProvider = ViewBindings.findChildViewById(rootView, id);
      if (simCardProvider == null) {
        break missingId;
      }

      id = R.id.sim_card_title;
      TextView simCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (simCardTitle == null) {
        break missingId;
      }

      id = R.id.sim_icon_image;
      ImageView simIconImage = ViewBindings.findChildViewById(rootView, id);
      if (simIconImage == null) {
        break missingId;
      }

      // The LinearLayout cast is the last check, so a root of another type gets past every lookup
      // and then fails here with ClassCastException.
      return new SimCardItemBinding((LinearLayout) rootView, selectedMarker, simCardNumber,
          simCardProvider, simCardTitle, simIconImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
