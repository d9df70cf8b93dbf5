// Stand-in for Google Mobile Ads' rewarded interstitial load callback (com.google.android.gms.ads).
package com.google.android.gms.ads.rewardedinterstitial

import com.google.android.gms.ads.LoadAdError

abstract class RewardedInterstitialAdLoadCallback {
    open fun onAdLoaded(ad: RewardedInterstitialAd) {}

    open fun onAdFailedToLoad(adError: LoadAdError) {}
}
