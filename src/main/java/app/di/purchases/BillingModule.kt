/*
 * Dependency bindings for purchases: supplies the plan SKU list from ProductIds and exposes
 * existing billing objects under the IBillingManager and PurchasesWebService interfaces.
 */
package app.di.purchases

import ai.sync.calls.billing.SubscriptionBillingManager
import ai.sync.fullreport.purchases.IBillingManager
import app.billing2.PurchasesWebService

class BillingModule {

    fun provideProductIds(): List<String> = ProductIds.planSkus

    fun provideBillingManager(subscriptionStateManager: SubscriptionBillingManager): IBillingManager = subscriptionStateManager

    fun provideServerBillingSource(instance: ServerBillingRepository): PurchasesWebService = instance
}
