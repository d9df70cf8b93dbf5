/*
 * Wraps a rewarded interstitial ad behind the same proxy interface, with no view of its own.
 * loadAd emits Loading and starts a request. The load callback either stores the ad and emits
 * Loaded, or clears it and emits Error. showAd shows the stored ad and reports REWARDED through
 * onRewardEarned and DISMISSED through DismissCallback to the caller's lambda.
 */
package ai.sync.calls.ads.proxy

import ai.sync.calls.ads.RewardedAdType
import ai.sync.fullreport.organization.organization_details.IAdsDelegate
import android.app.Activity
import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class RewardedAdProxy(private val adType: RewardedAdType, context: Context) : BaseAdProxy(context), FullScreenAd {
    private var rewardedAd: RewardedInterstitialAd? = null
    private var stateSubject: BehaviorSubject<BaseAdProxy.AdState> =
        BehaviorSubject.create<BaseAdProxy.AdState>().apply { onNext(BaseAdProxy.AdState.Idle) }
    private var stateObservable: Observable<BaseAdProxy.AdState> = stateSubject

    override fun getView(): View? {
        return null
    }

    override fun isReady(): Boolean {
        return true
    }

    override fun pause() {
    }

    override fun resume() {
    }

    override fun getStateObservable(): Observable<BaseAdProxy.AdState> {
        return stateObservable
    }

    /**
     * Only the reference is dropped; the state subject keeps its last value.
     */
    override fun destroy() {
        rewardedAd = null
    }

    /**
     * There is no state guard here, so every call starts a new request and a later callback
     * overwrites rewardedAd.
     */
    override fun loadAd() {
        stateSubject.onNext(BaseAdProxy.AdState.Loading)
        RewardedInterstitialAd.load(
            context,
            adType.adUnit,
            AdRequest.Builder().build(),
            object : RewardedInterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    rewardedAd = null
                    stateSubject.onNext(BaseAdProxy.AdState.Error)
                }

                override fun onAdLoaded(ad: RewardedInterstitialAd) {
                    rewardedAd = ad
                    stateSubject.onNext(BaseAdProxy.AdState.Loaded)
                }
            }
        )
    }

    /**
     * With no loaded ad, both safe calls do nothing and the callback is never invoked. The ad
     * stays stored and the state stays Loaded after showing.
     */
    override fun showAd(activity: Activity, callback: (IAdsDelegate.CallbackResult) -> Unit) {
        rewardedAd?.show(activity) { onRewardEarned(callback, it) }

        rewardedAd?.fullScreenContentCallback = DismissCallback(callback)
    }

    /**
     * The reward's type and amount are not passed on; the caller receives only REWARDED.
     */
    private fun onRewardEarned(callback: (IAdsDelegate.CallbackResult) -> Unit, item: RewardItem) {
        callback(IAdsDelegate.CallbackResult.REWARDED)
    }

    class DismissCallback(private val callback: (IAdsDelegate.CallbackResult) -> Unit) :
        FullScreenContentCallback() {

        /**
         * A single showing can report both REWARDED and DISMISSED to the same callback.
         */
        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            callback(IAdsDelegate.CallbackResult.DISMISSED)
        }
    }
}
