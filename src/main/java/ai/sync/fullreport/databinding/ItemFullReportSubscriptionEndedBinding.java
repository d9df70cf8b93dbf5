/*
 * Binds item_full_report_subscription_ended, a LinearLayout root with four TextViews exposed as
 * tvUpgrade, tvWatch, txtSubTitle and txtTitle. inflate builds the view tree and hands the root to
 * bind. bind looks up the four ids in that order and constructs the binding only when all are
 * found. On the first absent view the lookup stops and a NullPointerException names its id. The
 * fields are final and public, so callers reach the views directly through them.
 */
package ai.sync.fullreport.databinding;

import ai.sync.fullreport.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemFullReportSubscriptionEndedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvUpgrade;

  @NonNull
  public final TextView tvWatch;

  @NonNull
  public final TextView txtSubTitle;

  @NonNull
  public final TextView txtTitle;

  private ItemFullReportSubscriptionEndedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvUpgrade, @NonNull TextView tvWatch, @NonNull TextView txtSubTitle,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.tvUpgrade = tvUpgrade;
    this.tvWatch = tvWatch;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFullReportSubscriptionEndedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFullReportSubscriptionEndedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root matching layout params without adding
    // it. The addView below does that only when attachToParent is true, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_full_report_subscription_ended, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFullReportSubscriptionEndedBinding bind(@NonNull View rootView) {
    // id holds the first child view that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.tvUpgrade;
      TextView tvUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgrade == null) {
        break missingId;
      }

      id = R.id.tvWatch;
      TextView tvWatch = ViewBindings.findChildViewById(rootView, id);
      if (tvWatch == null) {
        break missingId;
      }

      id = R.id.txtSubTitle;
      TextView txtSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. The four TextViews are all of one type, so they
      // must be passed in the constructor's parameter order, since a swap would still compile.
      return new ItemFullReportSubscriptionEndedBinding((LinearLayout) rootView, tvUpgrade, tvWatch,
          txtSubTitle, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
