/*
 * Purchase and login debug settings read from RxSharedPreferences, with default values loaded from
 * the debug preference XML when the object is built. The promo mode is exposed as an observable
 * that follows preference changes, while login email and error status are read and written
 * directly through fixed preference keys.
 */
package app.di.purchases

import ai.sync.call.R
import ai.sync.fullreport.common.IPurchasesDebugSettings
import android.content.Context
import androidx.preference.PreferenceManager
import com.f2prateek.rx.preferences2.Preference
import com.f2prateek.rx.preferences2.RxSharedPreferences
import io.reactivex.Observable
import app.network.RxResult

/**
 * Debug settings for purchases and login, backed by preferences.
 */
class DebugPurchasesSettings(private val preferences: RxSharedPreferences, private val context: Context) :
    IPurchasesDebugSettings {

    init {
        PreferenceManager.setDefaultValues(context, R.xml.debug_pref_headers, true)
    }

    // Server purchase debug parameters
    val purchaseDebugEnabled
        get() = true


    val debugSettingsEnabled
        get(): Boolean = true

    /**
     * Each emitted string, starting with the current stored value and then every later edit, is
     * resolved to a PurchasePromoMode through toPromoMode.
     */
    override val purchasePromoModeObs: Observable<RxResult<IPurchasesDebugSettings.PurchasePromoMode>> =
        preferences.getString(context.getString(R.string.purchase_promo_mode_pref_key))
            .asObservable().map { value: String ->
                value.toPromoMode()
            }
    val serverUrl: String?
        get() = null

    // Login screen debug parameters
    var loginEmail: String
        get() = preferences.getString("pref_key_login_email").get()

        set(value) {
            preferences.getString("pref_key_login_email").set(value)
        }
    /**
     * Reading returns -1 when no error status has been stored.
     */
    var loginErrorStatus: Int
        get() = preferences.getInteger("pref_key_login_error_status", -1).get()
        set(value) {
            preferences.getInteger("pref_key_login_error_status").set(value)
        }
    val debugServerPref: Preference<String> = preferences.getString(context.getString(R.string.debug_server_pref_key))

    private fun String.toPromoMode(): RxResult<IPurchasesDebugSettings.PurchasePromoMode> {
        val purchaseMode = IPurchasesDebugSettings.PurchasePromoMode.getPurchaseMode(this, context)
        // The non-null assertion throws when getPurchaseMode finds no mode for the stored string,
        // and that exception becomes an error on purchasePromoModeObs.
        return RxResult.of(purchaseMode!!)
    }
}
