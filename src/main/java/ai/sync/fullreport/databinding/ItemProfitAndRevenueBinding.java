/*
 * Binds the profit-and-revenue card layout and exposes its thirteen child views through final
 * public fields: two circle markers, nine text views, a BarChart and a TabLayout. Views reach the
 * binding in one of two ways: inflate builds the item_profit_and_revenue layout and passes the
 * result to bind, or a caller hands an existing CardView to bind directly. bind resolves every
 * child by ID in field order. A single missing view aborts the whole binding with a
 * NullPointerException carrying the resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.tabs.TabLayout;

@SuppressWarnings({"unchecked", "RedundantSuppression"})
public final class ItemProfitAndRevenueBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  // Typed only as View, so callers get no widget-specific API for this marker. It is still
  // required to be present.
  @NonNull
  public final View circleProfit;

  @NonNull
  public final View circleRevenue;

  @NonNull
  public final TextView profit;

  @NonNull
  public final TextView profitLabel;

  @NonNull
  public final TextView profitValueLabel;

  @NonNull
  public final TextView revPerEmployeeLabel;

  @NonNull
  public final TextView revenue;

  // Chart widget from the MPAndroidChart library. The binding only locates it and leaves all data
  // and styling to the caller.
  @NonNull
  public final BarChart revenueChart;

  @NonNull
  public final TextView revenueLabel;

  @NonNull
  public final TextView revenuePerEmployee;

  @NonNull
  public final TextView revenueValueLabel;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView topTitle;

  // Only bind calls this constructor, after every argument has been checked for null, so each
  // field is non-null for the life of the binding.
  private ItemProfitAndRevenueBinding(@NonNull CardView rootView, @NonNull View circleProfit,
      @NonNull View circleRevenue, @NonNull TextView profit, @NonNull TextView profitLabel,
      @NonNull TextView profitValueLabel, @NonNull TextView revPerEmployeeLabel,
      @NonNull TextView revenue, @NonNull BarChart revenueChart, @NonNull TextView revenueLabel,
      @NonNull TextView revenuePerEmployee, @NonNull TextView revenueValueLabel,
      @NonNull TabLayout tabs, @NonNull TextView topTitle) {
    this.rootView = rootView;
    this.circleProfit = circleProfit;
    this.circleRevenue = circleRevenue;
    this.profit = profit;
    this.profitLabel = profitLabel;
    this.profitValueLabel = profitValueLabel;
    this.revPerEmployeeLabel = revPerEmployeeLabel;
    this.revenue = revenue;
    this.revenueChart = revenueChart;
    this.revenueLabel = revenueLabel;
    this.revenuePerEmployee = revenuePerEmployee;
    this.revenueValueLabel = revenueValueLabel;
    this.tabs = tabs;
    this.topTitle = topTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  // Same as inflate(inflater, null, false). The returned root is detached and has no parent to
  // take layout parameters from.
  @NonNull
  public static ItemProfitAndRevenueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfitAndRevenueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching is done separately below, so the method returns
    // the card itself rather than the parent the inflater would otherwise return.
    View root = inflater.inflate(R.layout.item_profit_and_revenue, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfitAndRevenueBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id on the missing view.
    // For example, if the first twelve lookups succeed and topTitle is absent, id is R.id.topTitle
    // and only that name appears in the exception.
    missingId: {
      id = R.id.circleProfit;
      View circleProfit = ViewBindings.findChildViewById(rootView, id);
      if (circleProfit == null) {
        break missingId;
      }

      id = R.id.circleRevenue;
      View circleRevenue = ViewBindings.findChildViewById(rootView, id);
      if (circleRevenue == null) {
        break missingId;
      }

      id = R.id.profit;
      TextView profit = ViewBindings.findChildViewById(rootView, id);
      if (profit == null) {
        break missingId;
      }

      id = R.id.profitLabel;
      TextView profitLabel = ViewBindings.findChildViewById(rootView, id);
      if (profitLabel == null) {
        break missingId;
      }

      id = R.id.profitValueLabel;
      TextView profitValueLabel = ViewBindings.findChildViewById(rootView, id);
      if (profitValueLabel == null) {
        break missingId;
      }

      id = R.id.revPerEmployeeLabel;
      TextView revPerEmployeeLabel = ViewBindings.findChildViewById(rootView, id);
      if (revPerEmployeeLabel == null) {
        break missingId;
      }

      id = R.id.revenue;
      TextView revenue = ViewBindings.findChildViewById(rootView, id);
      if (revenue == null) {
        break missingId;
      }

      id = R.id.revenueChart;
      BarChart revenueChart = ViewBindings.findChildViewById(rootView, id);
      if (revenueChart == null) {
        break missingId;
      }

      id = R.id.revenueLabel;
      TextView revenueLabel = ViewBindings.findChildViewById(rootView, id);
      if (revenueLabel == null) {
        break missingId;
      }

      id = R.id.revenuePerEmployee;
      TextView revenuePerEmployee = ViewBindings.findChildViewById(rootView, id);
      if (revenuePerEmployee == null) {
        break missingId;
      }

      id = R.id.revenueValueLabel;
      TextView revenueValueLabel = ViewBindings.findChildViewById(rootView, id);
      if (revenueValueLabel == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.topTitle;
      TextView topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      // Casting to CardView means bind rejects, with ClassCastException, any root that is not a
      // CardView, even if all children exist.
      return new ItemProfitAndRevenueBinding((CardView) rootView, circleProfit, circleRevenue,
          profit, profitLabel, profitValueLabel, revPerEmployeeLabel, revenue, revenueChart,
          revenueLabel, revenuePerEmployee, revenueValueLabel, tabs, topTitle);
    }
    // getResourceName turns the numeric ID into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
