package ai.sync.calls.ads

import waterfall.Waterfall

/** The placement's waterfall; with [useFallback] it ends on the no-ad attachment. */
fun AdsManager.buildWaterfall(component: AdPlacement, useFallback: Boolean = true): Waterfall? =
    createWaterfall(component, isAttachNoAd = useFallback)
