/*
 * Holds the values a subscription screen renders: billing-period choice, currency, formatted
 * prices, trial days, current plan, scroll position.
 */
package app.purchase.ui

import app.di.purchases.SubscriptionPlan

data class SubscriptionViewData(
  val yearlySelected: Boolean,
  val currency: String,
  val currencySymbol: String,
  val priceMonthlyIndividual: String,
  val priceYearlyIndividual: String,
  val pricePerMonthYearlyIndividual: String,
  val trialDaysLeft: Int,
  val currentGoogleSubscription: SubscriptionPlan,
  val scrollToPosition: Int
) {
  /**
   * Returns yearlySelected unchanged.
   */
  val isYearlySelected: Boolean
    get() = yearlySelected
}
