package waterfall

import ai.sync.calls.ads.AdType

/**
 * The ordered ads that a placement's waterfall tries, as the remote config gives them.
 */
data class AdChain(val ads: List<AdType>) {

    fun withAds(ads: List<AdType>): AdChain = copy(ads = ads)

    companion object {
        /** The chain used while consent for personalized ads is still missing: it holds no ad. */
        fun consentLoading(): AdChain = AdChain(emptyList())
    }
}
