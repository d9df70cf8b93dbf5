/*
 * Wraps a ConstraintLayout root and its single view_date TextView; bind returns the pair or, when
 * that child is absent, throws a NullPointerException naming the id.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DateViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView viewDate;

  private DateViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView viewDate) {
    this.rootView = rootView;
    this.viewDate = viewDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_date;
      TextView viewDate = ViewBindings.findChildViewById(rootView, id);
      if (viewDate == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a root of the wrong type that also
      // lacks view_date reports the missing id rather than a ClassCastException.
      return new DateViewBinding((ConstraintLayout) rootView, viewDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
