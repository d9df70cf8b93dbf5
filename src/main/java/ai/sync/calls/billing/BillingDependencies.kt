/*
 * Groups the subscription billing manager, workspace preferences and purchase controller into one
 * object, held as private constructor properties.
 */
package ai.sync.calls.billing

import app.di.purchases.PurchaseController
import app.workspace2.WorkspacePreferences

class BillingDependencies(private val subscriptionStateManager: SubscriptionBillingManager, private val workspaceManager: WorkspacePreferences, private val purchasesManager: PurchaseController)
