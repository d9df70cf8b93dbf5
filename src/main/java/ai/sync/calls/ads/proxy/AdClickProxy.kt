package ai.sync.calls.ads.proxy

import android.view.View

/** Passes taps on an ad's view to a callback. */
object AdClickProxy {

    interface ClickCallback {
        fun onClick()
    }

    fun attach(adView: View, callback: ClickCallback) {
        adView.setOnClickListener { callback.onClick() }
    }
}
