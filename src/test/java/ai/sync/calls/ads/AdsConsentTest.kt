package ai.sync.calls.ads

import ai.sync.calls.App
import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Ads and consent through the app's AdsManager; the consent comes from the IAB TCF prefs. */
@RunWith(RobolectricTestRunner::class)
class AdsConsentTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun tcf(purposes: String, vendors: String, purposeInterests: String, vendorInterests: String) {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putInt("IABTCF_gdprApplies", 1)
            .putString("IABTCF_PurposeConsents", purposes)
            .putString("IABTCF_VendorConsents", vendors)
            .putString("IABTCF_PurposeLegitimateInterests", purposeInterests)
            .putString("IABTCF_VendorLegitimateInterests", vendorInterests)
            .commit()
    }

    /** A vendor string whose only set bit is the ad vendor's, 755. */
    private val adVendor = "0".repeat(754) + "1"

    @Test
    fun withoutConsentThePlacementGetsTheConsentChainAndKeepsItUntilDestroyed() {
        tcf(purposes = "", vendors = "", purposeInterests = "", vendorInterests = "")
        val ads = App.component.adsManager
        assertFalse(ads.hasConsent)
        assertTrue(ads.isGdprApplies())

        val waterfall = ads.createWaterfall(AdPlacement.AFTER_CALL_BOTTOM)
        assertNotNull(waterfall)
        assertTrue(waterfall!!.config.ads.isEmpty())
        assertSame(waterfall, ads.createWaterfall(AdPlacement.AFTER_CALL_BOTTOM))

        ads.destroyWaterfall(AdPlacement.AFTER_CALL_BOTTOM, null)
        assertNull(ads.getWaterfall(AdPlacement.AFTER_CALL_BOTTOM))
    }

    @Test
    fun consentNeedsPurposeOneWithTheVendorAndTheOtherPurposesByConsentOrInterest() {
        val prefs = AdsPrefsHelper(app)
        // Purpose 1 by consent, purposes 2, 7, 9 and 10 by legitimate interest.
        tcf(purposes = "1000000000", vendors = adVendor, purposeInterests = "0100001011", vendorInterests = adVendor)
        assertTrue(prefs.canShowAds())
        assertTrue(App.component.adsManager.hasConsent)

        // Legitimate interest never stands in for purpose 1.
        tcf(purposes = "0000000000", vendors = adVendor, purposeInterests = "1100001011", vendorInterests = adVendor)
        assertFalse(prefs.canShowAds())

        // Purpose 10 missing from both.
        tcf(purposes = "1000000000", vendors = adVendor, purposeInterests = "0100001010", vendorInterests = adVendor)
        assertFalse(prefs.canShowAds())

        // Without the vendor's consent bit the purposes alone are not enough.
        tcf(purposes = "1111111111", vendors = "0".repeat(755), purposeInterests = "", vendorInterests = "")
        assertFalse(prefs.canShowAds())
    }
}
