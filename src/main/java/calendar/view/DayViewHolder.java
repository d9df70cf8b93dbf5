/*
 * Wraps one day cell of a calendar layout and turns a Calendar date into a sortable integer key.
 * The holder caches the cell's first two children, and toDayKey formats a date as year, month and
 * day digits through one shared formatter.
 */
package calendar.view;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.archit.calendardaterangepicker.customviews.CustomTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DayViewHolder {
  @NonNull public RelativeLayout layout;
  @NonNull public View dayBackground;
  @NonNull public CustomTextView dayText;
  @NonNull private static final SimpleDateFormat dayKeyFormat = new SimpleDateFormat("yyyyMMdd",
      Locale.getDefault());

  /**
   * The layout must have the background view at child 0 and a CustomTextView at child 1; otherwise
   * the cast fails or the cached fields are null.
   */
  public DayViewHolder(@NonNull RelativeLayout layout) {
    this.layout = layout;
    this.dayBackground = layout.getChildAt(0);
    this.dayText = (CustomTextView) layout.getChildAt(1);
  }

  public static int toDayKey(@NonNull Calendar date) {
    // Only the calendar day is kept, as eight digits of year, month and day. Two times on the same
    // day share a key, and with four-digit years a later day gives a larger int.
    return Integer.valueOf(dayKeyFormat.format(date.getTime()));
  }

}
