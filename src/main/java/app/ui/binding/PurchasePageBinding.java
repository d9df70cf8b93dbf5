/*
 * Binds one purchase page: a FrameLayout root with a RecyclerView (rvBenefits) and ten TextViews.
 * It is reached in one of two ways: inflate builds the page_purchase layout and passes it to bind,
 * or a caller hands an existing view straight to bind. bind finds the eleven children in a fixed
 * order, and any absent one ends the search with a NullPointerException naming it. Every reference
 * is final and non-null once a binding exists.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PurchasePageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvBenefits;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final TextView tvCurrencySymbol;

  @NonNull
  public final TextView tvLimitedOffer;

  @NonNull
  public final TextView tvNotAvailable;

  @NonNull
  public final TextView tvPlan;

  @NonNull
  public final TextView tvPlanPromo;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceDescription;

  @NonNull
  public final TextView tvPricePerMonth;

  @NonNull
  public final TextView tvPurchase;

  /**
   * Private so instances come only from bind. The argument order in bind's return statement must
   * match this list: ten parameters share the TextView type, so a swap would still compile but put
   * views in the wrong fields.
   */
  private PurchasePageBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvBenefits,
      @NonNull TextView tvCurrency, @NonNull TextView tvCurrencySymbol,
      @NonNull TextView tvLimitedOffer, @NonNull TextView tvNotAvailable,
      @NonNull TextView tvPlan, @NonNull TextView tvPlanPromo, @NonNull TextView tvPrice,
      @NonNull TextView tvPriceDescription, @NonNull TextView tvPricePerMonth,
      @NonNull TextView tvPurchase) {
    this.rootView = rootView;
    this.rvBenefits = rvBenefits;
    this.tvCurrency = tvCurrency;
    this.tvCurrencySymbol = tvCurrencySymbol;
    this.tvLimitedOffer = tvLimitedOffer;
    this.tvNotAvailable = tvNotAvailable;
    this.tvPlan = tvPlan;
    this.tvPlanPromo = tvPlanPromo;
    this.tvPrice = tvPrice;
    this.tvPriceDescription = tvPriceDescription;
    this.tvPricePerMonth = tvPricePerMonth;
    this.tvPurchase = tvPurchase;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchasePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. Passing parent lets its layout
    // parameters apply, and addView then attaches the view. With attachToParent true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.page_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the freshly inflated view, so a page_purchase layout lacking any of the eleven
    // ids throws here.
    return bind(root);
  }

  @NonNull
  public static PurchasePageBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // rvBenefits is checked first, so its name is reported whenever it is missing along with any
      // TextView. For example, a layout lacking both rvBenefits and tvPrice reports rvBenefits.
      id = R.id.rvBenefits;
      RecyclerView rvBenefits = ViewBindings.findChildViewById(rootView, id);
      if (rvBenefits == null) {
        break missingId;
      }

      id = R.id.tvCurrency;
      TextView tvCurrency = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrency == null) {
        break missingId;
      }

      id = R.id.tvCurrencySymbol;
      TextView tvCurrencySymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrencySymbol == null) {
        break missingId;
      }

      id = R.id.tvLimitedOffer;
      TextView tvLimitedOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitedOffer == null) {
        break missingId;
      }

      id = R.id.tvNotAvailable;
      TextView tvNotAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tvNotAvailable == null) {
        break missingId;
      }

      id = R.id.tvPlan;
      TextView tvPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvPlan == null) {
        break missingId;
      }

      id = R.id.tvPlanPromo;
      TextView tvPlanPromo = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanPromo == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvPriceDescription;
      TextView tvPriceDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDescription == null) {
        break missingId;
      }

      id = R.id.tvPricePerMonth;
      TextView tvPricePerMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvPricePerMonth == null) {
        break missingId;
      }

      id = R.id.tvPurchase;
      TextView tvPurchase = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchase == null) {
        break missingId;
      }

      // The ten TextViews are passed by position in the same order as the constructor parameters.
      // The FrameLayout cast fails with ClassCastException for any other root type.
      return new PurchasePageBinding((FrameLayout) rootView, rvBenefits, tvCurrency, tvCurrencySymbol,
          tvLimitedOffer, tvNotAvailable, tvPlan, tvPlanPromo, tvPrice, tvPriceDescription,
          tvPricePerMonth, tvPurchase);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
