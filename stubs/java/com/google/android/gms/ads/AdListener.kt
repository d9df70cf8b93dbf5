// Stand-in for Google Mobile Ads' ad listener (com.google.android.gms.ads).
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdFailedToLoad(adError: LoadAdError) {}

    open fun onAdClicked() {}
}
