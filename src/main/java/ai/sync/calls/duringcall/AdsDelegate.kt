package ai.sync.calls.duringcall

import ai.sync.calls.ads.AdPlacement
import ai.sync.calls.ads.BaseAdsDelegate
import ai.sync.calls.ads.buildWaterfall
import ai.sync.calls.ads.consent.ConsentActivity
import ai.sync.calls.ads.proxy.AdClickProxy
import aftercall.di.SearchViewModel
import ai.sync.call.R
import androidx.fragment.app.Fragment
import analytics.AnalyticsTracker
import android.view.ViewGroup
import android.app.Activity
import androidx.lifecycle.Lifecycle
import app.fullreport.di2.ContactFloatingViewModel
import waterfall.Waterfall

public class AdsDelegate() : BaseAdsDelegate() {
  // The after-call screen that shows this delegate's ads (AfterCallFragment); null during a call
  private var host: Fragment? = null

  /** The after-call screen's delegate (AdsDelegateFactory): [loadAds] shows its ads in the fragment's adViewParent. */
  constructor(fragment: Fragment, searchViewModel: SearchViewModel, analyticsTracker: AnalyticsTracker) : this() {
    host = fragment
    this.analyticsTracker = analyticsTracker
  }
  /** The contact details screen's delegate (app.contact.details.AdsDelegateFactory): the report's ad, shown over [activity]. */
  constructor(activity: Activity) : this()
  // Waterfall of this placement, followed by the after-call placement's one
  private val adViewLazy: Lazy<Waterfall?> = lazy {
    adsManager.buildWaterfall(component, useFallback = false)
        ?.append(adsManager.getWaterfall(AdPlacement.AFTER_CALL_BOTTOM))
  }

  public lateinit var analyticsTracker: AnalyticsTracker

  public override val component: AdPlacement get() = AdPlacement.DURING_CALL_BOTTOM

  protected override val waterfallState: Waterfall? get() = adViewLazy.value

  public fun attach(
    container: ViewGroup,
    lifecycle: Lifecycle,
    viewModel: ContactFloatingViewModel,
    onAdOrPromoPressed: () -> Unit
  ) {
    loadAd(container, lifecycle, { adView ->
      if (adView.id == containerId) {
        analyticsTracker.trackEvent("view_during_call_lock_insight")
        AdClickProxy.attach(adView, object : AdClickProxy.ClickCallback {
          override fun onClick() {
            analyticsTracker.trackEvent("view_during_call_lock_insight_tap_view_insights_button")
            // With consent the floating view closes. Without it, the consent screen opens instead.
            if (adsManager.hasConsent) {
              viewModel.startReport()
            } else {
              val context = container.context
              val intent = ConsentActivity.createIntent(container.context, ConsentActivity.EntryPoint.DURING_CALL)
              // FLAG_ACTIVITY_NEW_TASK
              intent.addFlags(268435456)
              context.startActivity(intent)
            }

            // Runs on both branches, after the close or the consent screen.
            onAdOrPromoPressed()
          }
        })
      }
    }, { onAdOrPromoPressed() })
  }

  /** Loads the ad into the after-call screen's ad container; does nothing without a host view. */
  public fun loadAds() {
    val fragment = host ?: return
    val container = fragment.view?.findViewById<ViewGroup>(R.id.adViewParent) ?: return
    loadAd(container, fragment.viewLifecycleOwner.lifecycle, {})
  }
}
