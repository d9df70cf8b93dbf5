package ai.sync.fullreport.common

import android.content.Context
import ai.sync.call.R
import app.network.RxResult
import io.reactivex.Observable

/**
 * The debug setting that forces how the purchase promotion shows.
 */
interface IPurchasesDebugSettings {
    val purchasePromoModeObs: Observable<RxResult<PurchasePromoMode>>

    /** The modes in the order of R.array.debug_purchase_promo_mode_values. */
    enum class PurchasePromoMode {
        DEFAULT,
        PROMO,
        NO_PROMO;

        companion object {
            /** The mode whose stored value is [value], or null for a value the list lacks. */
            fun getPurchaseMode(value: String, context: Context): PurchasePromoMode? {
                val index = context.resources.getStringArray(R.array.debug_purchase_promo_mode_values).indexOf(value)
                return values().getOrNull(index)
            }
        }
    }
}
