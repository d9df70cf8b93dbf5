/*
 * Binds the four child views of the full report header layout, which is inflated straight into a
 * parent the caller supplies. inflate adds the layout's views to that parent and then binds the
 * parent itself, so the binding's root is the parent rather than a new view. bind looks up each
 * child by ID in a fixed order and either returns a binding holding all four or throws an
 * exception that names the first one it could not find.
 */
package ai.sync.fullreport.databinding;

import ai.sync.fullreport.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewFullReportHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayoutCompat headerView;

  @NonNull
  public final ImageView promotionHeaderImage;

  @NonNull
  public final TextView renewalDate;

  @NonNull
  public final TextView subscriptionTitle;

  private ViewFullReportHeaderBinding(@NonNull View rootView,
      @NonNull LinearLayoutCompat headerView, @NonNull ImageView promotionHeaderImage,
      @NonNull TextView renewalDate, @NonNull TextView subscriptionTitle) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.promotionHeaderImage = promotionHeaderImage;
    this.renewalDate = renewalDate;
    this.subscriptionTitle = subscriptionTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFullReportHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the inflated views to the parent,
    // which is why bind searches the parent for the children.
    inflater.inflate(R.layout.view_full_report_header, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewFullReportHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // id always holds the ID of the latest lookup, so a break leaves it at the view that failed;
    // for example, if headerView and promotionHeaderImage are found but renewalDate is not, the
    // exception names renewalDate and subscriptionTitle is never looked up.
    missingId: {
      id = R.id.headerView;
      LinearLayoutCompat headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.promotionHeaderImage;
      ImageView promotionHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (promotionHeaderImage == null) {
        break missingId;
      }

      id = R.id.renewalDate;
      TextView renewalDate = ViewBindings.findChildViewById(rootView, id);
      if (renewalDate == null) {
        break missingId;
      }

      id = R.id.subscriptionTitle;
      TextView subscriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTitle == null) {
        break missingId;
      }

      return new ViewFullReportHeaderBinding(rootView, headerView, promotionHeaderImage,
          renewalDate, subscriptionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
