// Stand-in for Google Mobile Ads' load error (com.google.android.gms.ads).
package com.google.android.gms.ads

import android.os.Handler
import android.os.Looper

class LoadAdError(val code: Int, val message: String) {
    override fun toString() = "LoadAdError(code=$code, message=$message)"

    internal companion object {
        /** Answers a request on the main thread, later, as the ad service does: with no fill. */
        fun postNoFill(onError: (LoadAdError) -> Unit) {
            Handler(Looper.getMainLooper()).post {
                onError(LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill: no ad server is reached here"))
            }
        }
    }
}
