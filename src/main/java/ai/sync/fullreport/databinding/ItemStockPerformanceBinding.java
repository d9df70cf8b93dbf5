/*
 * Binds the stock performance card: seven children inside a CardView root. They are text views for
 * the symbol, latest price, change and market cap, plus a LineChart and a TabLayout. inflate
 * produces the views from item_stock_performance and delegates to bind. bind looks up each child
 * by ID and returns the binding only if all seven exist; otherwise it throws with the missing ID's
 * name.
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

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;

@SuppressWarnings({"unchecked", "RedundantSuppression"})
public final class ItemStockPerformanceBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView changePercentage;

  @NonNull
  public final TextView latestPrice;

  @NonNull
  public final TextView marketCap;

  @NonNull
  public final TextView marketCapLabel;

  // LineChart from the MPAndroidChart library. This class finds and holds it but never configures
  // it.
  @NonNull
  public final LineChart stockChart;

  @NonNull
  public final TabLayout stockChartTabs;

  @NonNull
  public final TextView symbol;

  // Reached only from bind, so every argument has already been checked for null.
  private ItemStockPerformanceBinding(@NonNull CardView rootView,
      @NonNull TextView changePercentage, @NonNull TextView latestPrice,
      @NonNull TextView marketCap, @NonNull TextView marketCapLabel,
      @NonNull LineChart stockChart, @NonNull TabLayout stockChartTabs,
      @NonNull TextView symbol) {
    this.rootView = rootView;
    this.changePercentage = changePercentage;
    this.latestPrice = latestPrice;
    this.marketCap = marketCap;
    this.marketCapLabel = marketCapLabel;
    this.stockChart = stockChart;
    this.stockChartTabs = stockChartTabs;
    this.symbol = symbol;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStockPerformanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). With no parent, the root's layout attributes
    // are not applied, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStockPerformanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the inflated root rather than parent, which
    // is the view bind expects to receive.
    View root = inflater.inflate(R.layout.item_stock_performance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStockPerformanceBinding bind(@NonNull View rootView) {
    int id;
    // Suppose changePercentage and latestPrice are found but marketCap is missing. The break
    // leaves id equal to R.id.marketCap, and the remaining four lookups are skipped.
    missingId: {
      id = R.id.changePercentage;
      TextView changePercentage = ViewBindings.findChildViewById(rootView, id);
      if (changePercentage == null) {
        break missingId;
      }

      id = R.id.latestPrice;
      TextView latestPrice = ViewBindings.findChildViewById(rootView, id);
      if (latestPrice == null) {
        break missingId;
      }

      id = R.id.marketCap;
      TextView marketCap = ViewBindings.findChildViewById(rootView, id);
      if (marketCap == null) {
        break missingId;
      }

      id = R.id.marketCapLabel;
      TextView marketCapLabel = ViewBindings.findChildViewById(rootView, id);
      if (marketCapLabel == null) {
        break missingId;
      }

      id = R.id.stockChart;
      LineChart stockChart = ViewBindings.findChildViewById(rootView, id);
      if (stockChart == null) {
        break missingId;
      }

      id = R.id.stockChartTabs;
      TabLayout stockChartTabs = ViewBindings.findChildViewById(rootView, id);
      if (stockChartTabs == null) {
        break missingId;
      }

      id = R.id.symbol;
      TextView symbol = ViewBindings.findChildViewById(rootView, id);
      if (symbol == null) {
        break missingId;
      }

      return new ItemStockPerformanceBinding((CardView) rootView, changePercentage, latestPrice,
          marketCap, marketCapLabel, stockChart, stockChartTabs, symbol);
    }
    // Reached only through a break, since the successful path returns from inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
