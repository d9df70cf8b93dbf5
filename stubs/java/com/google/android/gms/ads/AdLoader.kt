// Stand-in for Google Mobile Ads' native ad loader (com.google.android.gms.ads): no ad server is
// reached from here, so each load ends in the listener's "no fill".
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

class AdLoader private constructor(private val listener: AdListener?) {

    fun loadAd(request: AdRequest) {
        LoadAdError.postNoFill { listener?.onAdFailedToLoad(it) }
    }

    class Builder(context: Context, adUnitId: String) {
        private var listener: AdListener? = null

        /** No native ad loads here, so [onLoaded] is never called. */
        fun forNativeAd(onLoaded: NativeAd.OnNativeAdLoadedListener) = this

        fun withAdListener(listener: AdListener) = apply { this.listener = listener }

        fun withNativeAdOptions(options: NativeAdOptions) = this

        fun build() = AdLoader(listener)
    }
}
