// Stand-in for Google Mobile Ads' full-screen content callback (com.google.android.gms.ads).
package com.google.android.gms.ads

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
}
