/*
 * The states a waterfall reports: loading, loaded with an ad proxy, or failed.
 */
package waterfall

import ai.sync.calls.ads.proxy.BaseAdProxy

sealed class WaterfallState {
    object Loading : WaterfallState()

    class Loaded(private val ad: BaseAdProxy) : WaterfallState() {
        fun ad(): BaseAdProxy = ad
    }

    object Failed : WaterfallState()
}
