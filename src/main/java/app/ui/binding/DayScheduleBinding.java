/*
 * Binds a row for one day of a schedule: an AppCompatCheckBox, start and end time text views, a
 * dash text, a day text and an add image. bind finds the six children by id and keeps them in
 * final fields next to the LinearLayout root. The ids are checked in alphabetical order of their
 * names, not in screen order. None of the fields aliases the root.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DayScheduleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbEnable;

  @NonNull
  public final TextView endTimeEditText;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final TextView startTimeEditText;

  @NonNull
  public final TextView tvDash;

  @NonNull
  public final TextView tvDay;

  private DayScheduleBinding(@NonNull LinearLayout rootView, @NonNull AppCompatCheckBox cbEnable,
      @NonNull TextView endTimeEditText, @NonNull ImageView ivAdd,
      @NonNull TextView startTimeEditText, @NonNull TextView tvDash, @NonNull TextView tvDay) {
    this.rootView = rootView;
    this.cbEnable = cbEnable;
    this.endTimeEditText = endTimeEditText;
    this.ivAdd = ivAdd;
    this.startTimeEditText = startTimeEditText;
    this.tvDash = tvDash;
    this.tvDay = tvDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a LinearLayout whose subtree contains all six ids. Otherwise the first
   * missing id, in the order below, is reported, and a wrong root type throws ClassCastException
   * once all lookups succeed.
   */
  @NonNull
  public static DayScheduleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cbEnable;
      AppCompatCheckBox cbEnable = ViewBindings.findChildViewById(rootView, id);
      if (cbEnable == null) {
        break missingId;
      }

      // The end time is checked before the start time only because of the id order. If both are
      // missing, the error names endTimeEditText.
      id = R.id.endTimeEditText;
      TextView endTimeEditText = ViewBindings.findChildViewById(rootView, id);
      if (endTimeEditText == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      // The field name says EditText, but it is typed and looked up as a TextView. A layout view
      // of any TextView subclass under this id satisfies the lookup.
      id = R.id.startTimeEditText;
      TextView startTimeEditText = ViewBindings.findChildViewById(rootView, id);
      if (startTimeEditText == null) {
        break missingId;
      }

      id = R.id.tvDash;
      TextView tvDash = ViewBindings.findChildViewById(rootView, id);
      if (tvDash == null) {
        break missingId;
      }

      id = R.id.tvDay;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      return new DayScheduleBinding((LinearLayout) rootView, cbEnable, endTimeEditText, ivAdd,
          startTimeEditText, tvDash, tvDay);
    }
    // Turns the last assigned id into its resource name, so the message names the id as written in
    // the layout rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
