/*
 * Decides from IAB TCF strings in the default shared preferences whether ads may be shown and
 * whether GDPR applies. Each string is read as '1' flags at 1-based positions. canShowAds first
 * requires consent for purpose 1 and then consent or legitimate interest for each remaining listed
 * purpose. Both checks are tied to the GOOGLE_ID vendor position.
 */
package ai.sync.calls.ads

import android.content.Context
import androidx.preference.PreferenceManager
import app.di4.DebugLogger

class AdsPrefsHelper(val context: Context) {
    private val prefs by lazy { PreferenceManager.getDefaultSharedPreferences(context.applicationContext)!! }

    private fun String.hasConsentBit(bitIndex: Int): Boolean {
        // Uses 1-based positions: for "0110", bit 2 is true, and bit 5 is false because the string
        // is too short.
        return this.length >= bitIndex && this[bitIndex - 1] == '1'
    }

    private fun checkPurposesConsent(
        list: List<Int>,
        purposeConsent: String,
        hasVendorConsent: Boolean
    ): Boolean {
        // Every listed purpose bit must be set; only then does vendor consent decide the result.
        for (i in list) {
            if (!purposeConsent.hasConsentBit(i)) return false
        }
        return hasVendorConsent
    }

    private fun checkLegitimateInterests(
        list: List<Int>,
        purposeConsent: String,
        purposeLegitimateInterests: String,
        hasVendorConsent: Boolean,
        hasVendorLegitimateInterests: Boolean
    ): Boolean {
        // A purpose passes if it is covered by legitimate interest (purpose bit and vendor) or by
        // consent (purpose bit and vendor). An empty list passes.
        for (i in list) {
            if (!(purposeLegitimateInterests.hasConsentBit(i) && hasVendorLegitimateInterests)
                && !(purposeConsent.hasConsentBit(i) && hasVendorConsent)
            ) {
                return false
            }
        }
        return true
    }

    fun canShowAds(): Boolean {
        // Missing keys read as empty strings, so every bit check on them is false.
        val purposeConsent = prefs.getString("IABTCF_PurposeConsents", "") ?: ""
        val vendorConsent = prefs.getString("IABTCF_VendorConsents", "") ?: ""
        val vendorLegitimateInterests = prefs.getString("IABTCF_VendorLegitimateInterests", "") ?: ""
        val purposeLegitimateInterests = prefs.getString("IABTCF_PurposeLegitimateInterests", "") ?: ""

        val GOOGLE_ID = 755
        val hasVendorConsent = vendorConsent.hasConsentBit(GOOGLE_ID)
        val hasVendorLegitimateInterests = vendorLegitimateInterests.hasConsentBit(GOOGLE_ID)

        // Purpose 1 must pass before the other purposes are checked; otherwise the result is false
        // at once.
        val purposesConsent = checkPurposesConsent(listOf(1), purposeConsent, hasVendorConsent)
        if (purposesConsent) {
            // Purposes 2, 7, 9 and 10 need consent or legitimate interest
            val legitimateInterests = checkLegitimateInterests(
                listOf(2, 7, 9, 10),
                purposeConsent,
                purposeLegitimateInterests,
                hasVendorConsent,
                hasVendorLegitimateInterests
            )
            DebugLogger.logNotice("AdsPrefsHelper", "canShowAds: $legitimateInterests")
            if (legitimateInterests) return true
            return false
        } else {
            return false
        }
    }

    fun isGdprApplies(): Boolean {
        // A missing key counts as 0, so GDPR is treated as not applying.
        val gdprApplies = prefs.getInt("IABTCF_gdprApplies", 0)
        DebugLogger.logNotice("AdsPrefsHelper", "isGDPR: $gdprApplies")
        return gdprApplies == 1
    }

    companion object {
    }
}
