package ai.sync.calls.ads.proxy

import ai.sync.fullreport.organization.organization_details.IAdsDelegate
import android.app.Activity

/** An ad that covers the screen when shown. */
interface FullScreenAd {
    fun showAd(activity: Activity, callback: (IAdsDelegate.CallbackResult) -> Unit)
}
