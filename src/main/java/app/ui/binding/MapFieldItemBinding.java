/*
 * Holds typed references to the five children of a field-mapping row whose root is a
 * ConstraintLayout. bind looks up each id beneath the root in the order flMapTo, ivArrow,
 * tvExValue, tvFieldName, tvMapTo. It builds the binding once all five are found and otherwise
 * throws NullPointerException naming the first absent id. The class has no inflate method, so an
 * existing view must be passed to bind.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MapFieldItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flMapTo;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvExValue;

  @NonNull
  public final TextView tvFieldName;

  @NonNull
  public final TextView tvMapTo;

  private MapFieldItemBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flMapTo,
      @NonNull ImageView ivArrow, @NonNull TextView tvExValue, @NonNull TextView tvFieldName,
      @NonNull TextView tvMapTo) {
    this.rootView = rootView;
    this.flMapTo = flMapTo;
    this.ivArrow = ivArrow;
    this.tvExValue = tvExValue;
    this.tvFieldName = tvFieldName;
    this.tvMapTo = tvMapTo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object bind was given, typed as ConstraintLayout so layout methods can be
    // used on it without a cast.
    return rootView;
  }

  /**
   * The root is cast to ConstraintLayout only after every child is found. A root of another type
   * therefore fails with ClassCastException, not with the missing-view error.
   */
  @NonNull
  public static MapFieldItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.flMapTo;
      FrameLayout flMapTo = ViewBindings.findChildViewById(rootView, id);
      if (flMapTo == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tvExValue;
      TextView tvExValue = ViewBindings.findChildViewById(rootView, id);
      if (tvExValue == null) {
        break missingId;
      }

      id = R.id.tvFieldName;
      TextView tvFieldName = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldName == null) {
        break missingId;
      }

      id = R.id.tvMapTo;
      TextView tvMapTo = ViewBindings.findChildViewById(rootView, id);
      if (tvMapTo == null) {
        break missingId;
      }

      return new MapFieldItemBinding((ConstraintLayout) rootView, flMapTo, ivArrow, tvExValue,
          tvFieldName, tvMapTo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
