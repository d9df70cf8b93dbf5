/*
 * Keeps typed references to a time-range row: start and end time texts, a dash between them and a
 * remove icon, all under a LinearLayout root. The static bind method looks the four children up by
 * id in alphabetical field order. It stops at the first absent one and throws naming its resource,
 * or else builds the binding with the cast root.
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

public final class TimeRangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as TextView, so the view under R.id.endTimeEditText may be a TextView or any subclass
   * of it, such as an EditText.
   */
  @NonNull
  public final TextView endTimeEditText;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final TextView startTimeEditText;

  @NonNull
  public final TextView tvDash;

  private TimeRangeBinding(@NonNull LinearLayout rootView, @NonNull TextView endTimeEditText,
      @NonNull ImageView ivRemove, @NonNull TextView startTimeEditText, @NonNull TextView tvDash) {
    this.rootView = rootView;
    this.endTimeEditText = endTimeEditText;
    this.ivRemove = ivRemove;
    this.startTimeEditText = startTimeEditText;
    this.tvDash = tvDash;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeRangeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.endTimeEditText;
      TextView endTimeEditText = ViewBindings.findChildViewById(rootView, id);
      if (endTimeEditText == null) {
        break missingId;
      }

      id = R.id.ivRemove;
      ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.startTimeEditText;
      TextView startTimeEditText = ViewBindings.findChildViewById(rootView, id);
      if (startTimeEditText == null) {
        break missingId;
      }

      // The dash is required too, so a layout variant without R.id.tvDash cannot be bound.
      id = R.id.tvDash;
      TextView tvDash = ViewBindings.findChildViewById(rootView, id);
      if (tvDash == null) {
        break missingId;
      }

      // The LinearLayout cast runs last, after all four lookups have passed.
      return new TimeRangeBinding((LinearLayout) rootView, endTimeEditText, ivRemove,
          startTimeEditText, tvDash);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
