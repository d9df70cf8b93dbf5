/*
 * Shows one subscription page in a RecyclerView, drawn from a SubscriptionViewData that the owner
 * replaces through setViewData or setYearlySelected. Each setter swaps the held data and rebinds
 * the adapter's single item, so onBindViewHolder redraws the whole page from the current data.
 * Binding fills a fixed benefits list and picks monthly or yearly pricing. It hides the purchase
 * button when the shown plan is already the current Google subscription, and wires that button to
 * report the item position to the click listener. While the data is null, only the empty benefits
 * adapter is attached.
 */
package app.purchase.ui

import ai.sync.base.delegate.adapter.MultiTypeAdapter
import ai.sync.base.delegate.adapter.ItemClickListener
import ai.sync.call.R
import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.di.purchases.SubscriptionPlan
import app.account2.inflater
import app.ui.binding.PurchasePageBinding
import app.purchase.ui.ItemList as BenefitItem
import viewutil.setDebouncedClickListener

class SubscriptionAdapter(
    private val context: Context,
    private var viewData: SubscriptionViewData?,
    private val onItemClickListener: ItemClickListener<Any>
) :
    RecyclerView.Adapter<SubscriptionAdapter.SubscriptionViewHolder>() {

    class SubscriptionViewHolder(val binding: PurchasePageBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SubscriptionViewHolder =
        SubscriptionViewHolder(
            binding = parent.context
                .inflater
                .let { PurchasePageBinding.inflate(it, parent, false) }
        )

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: SubscriptionViewHolder, position: Int) {
        // A fresh benefits adapter is attached on every bind, so the list it holds is always the
        // one set below for this bind.
        holder.binding.benefitsList.adapter =
            MultiTypeAdapter.Builder()
                .addAdapter(BenefitItemAdapter())
                .build()


        // The four benefit rows are fixed texts read from resources and do not depend on the plan
        // or the view data.
        val benefitsItemList = listOf(
            BenefitItem(
                context.getString(R.string.purchase_item_unlimited_people_insights),
            ),
            BenefitItem(
                context.getString(R.string.purchase_item_unlimited_company_insights),
            ),
            BenefitItem(
                context.getString(R.string.remove_branding),
            ),
            BenefitItem(
                context.getString(R.string.purchase_item_unlimited_no_ads),
            )
        )

        with(holder.binding) {
            // When no view data has been set yet, the page keeps whatever the layout shows and the
            // purchase button gets no listener.
            viewData?.let { viewData ->
                (benefitsList.adapter as MultiTypeAdapter).updateData(benefitsItemList)

                // getItemCount returns 1, so position is always 0 here and the plan title and
                // promo are set on every bind.
                if (position == 0) {
                    plan.setText(
                        R.string.pro
                    )
                    planPromo.setText(
                        R.string.individual_plan_pro_text
                    )
                }

                // Exactly one currency label is shown: if the code equals the symbol, only the
                // code is visible, otherwise only the symbol; e.g. a code of USD with a symbol of
                // $ shows just $.
                val bothCurrenciesTheSame =
                    viewData.currency == viewData.currencySymbol

                val showCurrencySymbol = !bothCurrenciesTheSame

                tvCurrency.text = viewData.currency
                tvCurrencySymbol.text = viewData.currencySymbol

                tvCurrency.isVisible = bothCurrenciesTheSame
                tvCurrencySymbol.isVisible = showCurrencySymbol

                // Yearly mode shows the per-month figure and the annual billing note; monthly mode
                // hides that figure and labels the price as per month.
                if (viewData.yearlySelected) {
                    tvPricePerMonth.isVisible = true
                    priceDescription.setText(R.string.billed_annuallly)


                    if (position == 0) {
                        price.text = viewData.priceYearlyIndividual

                        tvPricePerMonth.text =
                            "${viewData.pricePerMonthYearlyIndividual} ${context.getString(R.string.per_month)}"

                        // If the yearly plan is already the current Google subscription, the
                        // purchase button is removed and the current plan label takes its place.
                        // Otherwise the button comes back, since the same views can be rebound
                        // after the period is switched.
                        if (viewData.currentGoogleSubscription == SubscriptionPlan.INDIVIDUAL_YEARLY) {
                            tvPurchase.isGone = true
                            tvNotAvailable.isVisible = true
                            tvNotAvailable.setText(R.string.current_plan)
                        } else {
                            tvPurchase.isVisible = true
                            tvNotAvailable.isGone = true
                        }

                    }
                } else {
                    tvPricePerMonth.isGone = true
                    priceDescription.setText(R.string.per_month)

                    if (position == 0) {
                        price.text = viewData.priceMonthlyIndividual

                        // The same rule applies to the monthly plan: if it matches the current
                        // subscription, the purchase button is hidden.
                        if (viewData.currentGoogleSubscription == SubscriptionPlan.INDIVIDUAL_MONTHLY) {
                            tvPurchase.isGone = true
                            tvNotAvailable.isVisible = true
                            tvNotAvailable.setText(R.string.current_plan)
                        } else {
                            tvPurchase.isVisible = true
                            tvNotAvailable.isGone = true
                        }
                    }
                }

                // The listener is set again on each bind and passes the position, always 0, to the
                // click listener.
                tvPurchase.setDebouncedClickListener {
                    onItemClickListener.onItemClicked(position)
                }
            }
        }
    }

    override fun getItemCount(): Int = 1

    /**
     * Replaces all data and rebinds the single item.
     */
    fun setViewData(viewData: SubscriptionViewData) {
        this.viewData = viewData
        notifyItemRangeChanged(0, 1)
    }

    fun setYearlySelected(yearlySelected: Boolean) {
        // copy keeps every other field. If no data is set yet, the value stays null and the rebind
        // draws nothing new.
        this.viewData = this.viewData?.copy(yearlySelected = yearlySelected)
        notifyItemRangeChanged(0, 1)
    }

    companion object
}

/** The page's views under the names that the adapter uses. */
private val PurchasePageBinding.benefitsList get() = rvBenefits
private val PurchasePageBinding.plan get() = tvPlan
private val PurchasePageBinding.planPromo get() = tvPlanPromo
private val PurchasePageBinding.price get() = tvPrice
private val PurchasePageBinding.priceDescription get() = tvPriceDescription
