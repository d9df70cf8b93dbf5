/*
 * Binds a titled list section, a LinearLayout root holding a RecyclerView and a title text. The
 * caller supplies an already inflated root. bind resolves list before title, so when both are
 * absent the error names list.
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

public final class ListWithTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView titleText;

  private ListWithTitleBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView list,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.list = list;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListWithTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error below.
    int id;
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed, so a wrong root type
      // shows up as ClassCastException only when every id is present.
      return new ListWithTitleBinding((LinearLayout) rootView, list, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
