/*
 * Lists the ad placements by remote name. Each entry holds a global, mutable AdChain config that
 * AdsManager reads when it builds waterfalls.
 */
package ai.sync.calls.ads

import waterfall.AdChain

enum class AdPlacement(val remoteName: String) {
    AFTER_CALL_BOTTOM("after_call_bottom"),
    DURING_CALL_BOTTOM("during_call_bottom"),
    FULL_REPORT_INTERSTITIAL("full_report_interstitial");

    var config: AdChain? = null

    companion object {
        /**
         * Scans all entries one by one and returns null for an unknown name.
         */
        fun fromRemoteName(remoteName: String): AdPlacement? {
            return AdPlacement.values().find { it.remoteName == remoteName }
        }
    }
}
