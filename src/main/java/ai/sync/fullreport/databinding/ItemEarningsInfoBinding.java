/*
 * Binds the item_earnings_info layout, a CardView root holding a ConstraintLayout named content
 * and eight TextViews, each value paired with a label, for a next and a previous date and EPS.
 * inflate produces the view tree and passes its root to bind. bind resolves all nine children by
 * id in a fixed order: content first, then the next pairs, then the previous pairs. The binding is
 * constructed only after every lookup succeeds; the first failure jumps past the return and
 * reports that id in a NullPointerException. Callers read or set the text through the final public
 * fields.
 */
package ai.sync.fullreport.databinding;

import ai.sync.fullreport.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemEarningsInfoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView nextDate;

  @NonNull
  public final TextView nextDateLabel;

  @NonNull
  public final TextView nextEps;

  @NonNull
  public final TextView nextEpsLabel;

  @NonNull
  public final TextView prevDate;

  @NonNull
  public final TextView prevDateLabel;

  @NonNull
  public final TextView prevEps;

  @NonNull
  public final TextView prevEpsLabel;

  private ItemEarningsInfoBinding(@NonNull CardView rootView, @NonNull ConstraintLayout content,
      @NonNull TextView nextDate, @NonNull TextView nextDateLabel, @NonNull TextView nextEps,
      @NonNull TextView nextEpsLabel, @NonNull TextView prevDate, @NonNull TextView prevDateLabel,
      @NonNull TextView prevEps, @NonNull TextView prevEpsLabel) {
    this.rootView = rootView;
    this.content = content;
    this.nextDate = nextDate;
    this.nextDateLabel = nextDateLabel;
    this.nextEps = nextEps;
    this.nextEpsLabel = nextEpsLabel;
    this.prevDate = prevDate;
    this.prevDateLabel = prevDateLabel;
    this.prevEps = prevEps;
    this.prevEpsLabel = prevEpsLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEarningsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEarningsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root joins parent through the addView
    // below, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_earnings_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEarningsInfoBinding bind(@NonNull View rootView) {
    // id holds the first child view that could not be found, for the error message.
    int id;
    missingId: {
      // content is looked up first, so if it and later views are all absent the message names
      // content rather than any text view.
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.nextDate;
      TextView nextDate = ViewBindings.findChildViewById(rootView, id);
      if (nextDate == null) {
        break missingId;
      }

      id = R.id.nextDateLabel;
      TextView nextDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (nextDateLabel == null) {
        break missingId;
      }

      id = R.id.nextEps;
      TextView nextEps = ViewBindings.findChildViewById(rootView, id);
      if (nextEps == null) {
        break missingId;
      }

      id = R.id.nextEpsLabel;
      TextView nextEpsLabel = ViewBindings.findChildViewById(rootView, id);
      if (nextEpsLabel == null) {
        break missingId;
      }

      id = R.id.prevDate;
      TextView prevDate = ViewBindings.findChildViewById(rootView, id);
      if (prevDate == null) {
        break missingId;
      }

      id = R.id.prevDateLabel;
      TextView prevDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (prevDateLabel == null) {
        break missingId;
      }

      id = R.id.prevEps;
      TextView prevEps = ViewBindings.findChildViewById(rootView, id);
      if (prevEps == null) {
        break missingId;
      }

      id = R.id.prevEpsLabel;
      TextView prevEpsLabel = ViewBindings.findChildViewById(rootView, id);
      if (prevEpsLabel == null) {
        break missingId;
      }

      // All eight TextView parameters share a type, so swapping two arguments would still compile
      // but put text in the wrong view; the order here matches the constructor's parameter list.
      return new ItemEarningsInfoBinding((CardView) rootView, content, nextDate, nextDateLabel,
          nextEps, nextEpsLabel, prevDate, prevDateLabel, prevEps, prevEpsLabel);
    }
    // For example, if nextEps is absent, id still holds R.id.nextEps at the break and the message
    // ends with id/nextEps.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
