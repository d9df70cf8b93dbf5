/*
 * Decides whether ads may be personalized and runs the consent flow from Google's User Messaging
 * Platform. requestConsent first asks GdprCountryDetector for the device's country. An explicit
 * non-GDPR result goes straight to onSuccess. Otherwise the flow refreshes consent info, shows the
 * consent form if required, and can then show the privacy options form. Each step passes onSuccess
 * on through its callback, and every branch ends by invoking it once, whether a step succeeded or
 * reported an error. canShowPersonalizedAds and isGdprEnabled read only adsPrefsHelper flags and
 * do not touch the consent SDK.
 */
package app.consent

import android.app.Activity
import android.content.Context
import android.telephony.TelephonyManager
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import ai.sync.calls.ads.AdsPrefsHelper
import app.di.purchases.DebugPurchasesSettings
import java.util.Locale

class ConsentManager(
    private val adsPrefsHelper: AdsPrefsHelper,
    private val debugSettings: DebugPurchasesSettings,
) {

    /**
     * Derives a country code from the device and matches it against a fixed list. A new instance
     * is built per lookup, so only the lazy telephonyManager is reused, and only within one
     * instance.
     */
    @Suppress("unused")
    class GdprCountryDetector(val context: Context) {

        private val telephonyManager: TelephonyManager by lazy {
            val cm = context.getSystemService(Context.TELEPHONY_SERVICE)
            return@lazy cm as TelephonyManager
        }

        private fun getNetworkCountry(): String? {
            // Only GSM phones report a network country here; other phone types yield null, so the
            // lookup falls through to the SIM.
            val netCountry: String? = when (telephonyManager.phoneType) {
                TelephonyManager.PHONE_TYPE_GSM -> telephonyManager.networkCountryIso.takeIf { !it.isNullOrBlank() }
                else -> null
            }
            return netCountry
        }

        private fun getSimCountry(): String? {
            // Blank values become null, so the elvis chain in detectCountryCode moves on to the
            // locale.
            return telephonyManager.simCountryIso.takeIf { !it.isNullOrBlank() }
        }

        private fun getLocaleCountry(): String {
            return Locale.getDefault().country
        }

        private val countryCodes = arrayOf(
            "BE", // Belgium
            "EL", // Greece
            "LT", // Lithuania
            "PT", // Portugal
            "BG", // Bulgaria
            "ES", // Spain
            "LU", // Luxembourg
            "RO", // Romania
            "CZ", // Czech Republic
            "FR", // France
            "HU", // Hungary
            "SI", // Slovenia
            "DK", // Denmark
            "HR", // Croatia
            "MT", // Malta
            "SK", // Slovakia
            "DE", // Germany
            "IT", // Italy
            "NL", // Netherlands
            "FI", // Finland
            "EE", // Estonia
            "CY", // Cyprus
            "AT", // Austria
            "SE", // Sweden
            "IE", // Ireland
            "LV", // Latvia
            "PL", // Poland
            "UK", // United Kingdom
            "CH", // Switzerland
            "NO", // Norway
            "IS", // Iceland
            "LI", // Liechtenstein
            "GR", // Greece
            "GB", // United Kingdom (ISO 3166 code)
        )

        private fun getGdprCountries() = countryCodes.toList()

        private fun detectCountryCode(): String? {
            // Sources are tried in the order network, SIM, locale; for example, a GSM phone on
            // network "fr" gives "FR", which is in the list.
            return (getNetworkCountry() ?: getSimCountry() ?: getLocaleCountry())?.uppercase()
        }

        /**
         * The default argument is evaluated on each call made without one. An explicit value is
         * compared as given, without upper-casing, so "fr" returns false while "FR" returns true;
         * null returns null.
         */
        fun isInGdprCountry(value: String? = detectCountryCode()): Boolean? {
            return value?.let {
                getGdprCountries().contains(it)
            }
        }
    }

    fun canShowPersonalizedAds(): Boolean {
        // True when GDPR is not flagged as applying; otherwise it defers to the stored ad
        // permission.
        return !adsPrefsHelper.isGdprApplies() || adsPrefsHelper.canShowAds()
    }

    fun Context.isGdprCountry(): Boolean? {
        return GdprCountryDetector(this).isInGdprCountry()
    }

    fun isGdprEnabled() = adsPrefsHelper.isGdprApplies()

    fun requestConsent(activity: Activity, showPrivacyOptions: Boolean, onSuccess: (() -> Unit)?) {
        val isGdpr = activity.isGdprCountry()
        // Only a definite false skips the SDK; null and true both go through the consent flow.
        if (isGdpr == false) {
            onSuccess?.invoke()
            return
        }
        val arg = ConsentRequestParameters.Builder()
        debugSettings.debugSettingsEnabled
        val params = arg.build()
        // On failure the error is dropped and onSuccess is still invoked.
        UserMessagingPlatform.getConsentInformation(activity).requestConsentInfoUpdate(
            activity,
            params,
            {
                // A successful info update leads to the form step, which shows the form only when
                // the SDK reports it is required.
                loadConsentForm(activity, showPrivacyOptions, onSuccess)
            },
            { error ->
                ignoreConsentError(error)
                onSuccess?.invoke()
            }
        )
    }

    private fun loadConsentForm(activity: Activity, showPrivacyOptions: Boolean, onSuccess: (() -> Unit)?) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) {
            handleConsentFormResult(showPrivacyOptions, activity, onSuccess, it)
        }
    }

    private fun handleConsentFormResult(
        showPrivacyOptions: Boolean,
        activity: Activity,
        onSuccess: (() -> Unit)?,
        it: FormError?
    ) {
        // The FormError from the consent form is not consulted; the branch depends only on the
        // caller's flag and the SDK's current privacy options status.
        if (showPrivacyOptions && UserMessagingPlatform.getConsentInformation(activity).privacyOptionsRequirementStatus ==
            ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
        ) {
            showPrivacyOptions(activity, onSuccess)
        } else {
            onSuccess?.invoke()
        }
    }

    private fun ignoreConsentError(it: FormError?) {
    }

    private fun showPrivacyOptions(activity: Activity, onSuccess: (() -> Unit)?) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity) { it ->
            onPrivacyOptionsResult(
                onSuccess,
                it
            )
        }
    }

    private fun onPrivacyOptionsResult(
        onSuccess: (() -> Unit)?,
        it: FormError?
    ) {
        // The privacy options form's error is passed in, but the flow still completes through
        // onSuccess.
        onSuccess?.invoke()
    }
}
