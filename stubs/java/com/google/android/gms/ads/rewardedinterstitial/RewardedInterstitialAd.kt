// Stand-in for Google Mobile Ads' rewarded interstitial (com.google.android.gms.ads.rewardedinterstitial):
// no ad server is reached from here, so each load ends in "no fill" and no such ad ever exists.
package com.google.android.gms.ads.rewardedinterstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener

abstract class RewardedInterstitialAd {
    abstract var fullScreenContentCallback: FullScreenContentCallback?

    abstract fun show(activity: Activity, listener: OnUserEarnedRewardListener)

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedInterstitialAdLoadCallback) {
            LoadAdError.postNoFill { callback.onAdFailedToLoad(it) }
        }
    }
}
