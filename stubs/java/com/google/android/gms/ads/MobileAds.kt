// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves at a
// version with the classes the app uses: an ad service. No ad server is reached from here, so every
// ad request ends in "no fill" and no ad, paid or rewarded, is ever shown.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    @JvmStatic
    fun initialize(context: Context) {
    }
}
