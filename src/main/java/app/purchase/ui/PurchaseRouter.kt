/*
 * Opens the purchase screen for monetization callers by starting PurchaseActivity with the intent
 * built from the stored context.
 */
package app.purchase.ui

import ai.sync.calls.purchase.ui.PurchaseActivity
import ai.sync.fullreport.person_details.abstractions.IMonetizationRouter
import android.content.Context

class PurchaseRouter(private val context: Context) : IMonetizationRouter {

    override fun showPurchasesScreen() {
        context.startActivity(PurchaseActivity.createIntent(context))
    }
}
