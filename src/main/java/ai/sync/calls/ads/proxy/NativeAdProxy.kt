/*
 * Wraps a Google Mobile Ads native ad so callers can load it, watch its state and get a
 * ready-to-attach view. loadAd starts a request only from Idle or Error. The AdLoader callback
 * stores the NativeAd, inflates one of three layouts, binds the ad's assets into it and then
 * publishes Loaded. All state goes through a BehaviorSubject seeded with Idle, which callers read
 * through getStateObservable. A subscription made in init restarts an hourly timer on each Loaded;
 * on each tick it destroys the current ad and view and requests a new ad. destroy disposes that
 * timer before releasing the ad.
 */
package ai.sync.calls.ads.proxy

import ai.sync.call.R
import ai.sync.calls.ads.NativeAdType
import app.ui.binding.NativeAdBinding
import app.ui.binding.NativeAdNarrowMediaBinding
import app.ui.binding.NativeAdWithWideMediaBinding
import logging.Logger
import app.util.setImageOrHide
import app.util.setRatingOrHide
import app.util.setTextOrHide
import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class NativeAdProxy(private val adType: NativeAdType, context: Context) : BaseAdProxy(context) {
    private var adView: NativeAdView? = null
    private var nativeAd: NativeAd? = null

    /**
     * A BehaviorSubject keeps the latest state, so loadAd can check stateSubject.value and new
     * subscribers get the current state at once. Seeding it with Idle lets the first loadAd call
     * pass the guard.
     */
    private var stateSubject: BehaviorSubject<BaseAdProxy.AdState> =
            BehaviorSubject.create<BaseAdProxy.AdState>().apply { onNext(BaseAdProxy.AdState.Idle) }
    private var stateObservable: Observable<BaseAdProxy.AdState> = stateSubject

    private val disposables = CompositeDisposable()

    /**
     * switchMap drops the previous timer whenever Loaded is emitted again, so timers never stack.
     * The first tick comes one hour after Loaded, and each reload's own Loaded starts a fresh
     * one-hour countdown.
     */
    init {
        // Once an ad has loaded, replace it with a fresh one every hour
        stateSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it == BaseAdProxy.AdState.Loaded }
            .switchMap { Observable.interval(1, 1, TimeUnit.HOURS, AndroidSchedulers.mainThread()) }
            .doOnNext {
                Logger.Default.logDebug("appAds", "Reload native ad after 1h")
                // The old ad and view are released before the request. forceLoadAd is used because
                // the state is Loaded or Clicked here, which the loadAd guard would reject.
                releaseNativeAd()
                forceLoadAd()
            }
            .subscribe()
            .addTo(disposables)
    }

    override fun getView(): View? {
        return adView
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
     * The timer is disposed first so it cannot fire a reload after the ad has been released.
     */
    override fun destroy() {
        disposables.clear()
        releaseNativeAd()
    }

    override fun loadAd() {
        // Loading, Loaded and Clicked ignore this call, so a second request cannot start while one
        // is in flight. A loaded ad is replaced only by the hourly timer.
        if (stateSubject.value == BaseAdProxy.AdState.Idle || stateSubject.value == BaseAdProxy.AdState.Error) {
            forceLoadAd()
        }
    }

    private fun forceLoadAd() {
        // Loading is emitted before the request so that repeated loadAd calls are rejected by the
        // guard.
        stateSubject.onNext(BaseAdProxy.AdState.Loading)

        val adLoader =
                AdLoader.Builder(context, adType.adUnit)
                    .forNativeAd { nativeAd ->
                        this.nativeAd = nativeAd
                        // inflateAdView reads this.nativeAd, so the assignment must come first.
                        // Loaded is emitted only after the view is built, so a subscriber reacting
                        // to Loaded gets the new view from getView.
                        inflateAdView()
                        stateSubject.onNext(BaseAdProxy.AdState.Loaded)
                    }
                    .withAdListener(
                            object : AdListener() {
                                // Only the state changes here. After an hourly release, getView
                                // stays null, and Error lets the next loadAd call retry.
                                override fun onAdFailedToLoad(adError: LoadAdError) {
                                    stateSubject.onNext(BaseAdProxy.AdState.Error)
                                }

                                // Clicked becomes the current value, so loadAd ignores calls
                                // afterwards. The filter does not pass Clicked, so the running
                                // hourly timer keeps its schedule.
                                override fun onAdClicked() {
                                    stateSubject.onNext(BaseAdProxy.AdState.Clicked)
                                }
                            }
                    )
                    .withNativeAdOptions(
                            NativeAdOptions.Builder()
                                    .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY)
                                    .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                                    .build()
                    )
                    .build()

        adLoader.loadAd(AdRequest.Builder().build())
    }

    private fun inflateAdView() {
        val adObject = nativeAd ?: return

        // Wrapping the context in AppTheme makes the layouts resolve their theme attributes the
        // same way, whatever context was passed in.
        val inflater = LayoutInflater.from(ContextThemeWrapper(context, R.style.AppTheme))

        adObject.mediaContent?.apply {
            // A ratio of 1 or more (for example 16:9, about 1.78) or an unknown non-positive ratio
            // picks the wide layout, which has no rating bar. A ratio in (0, 1) (for example 9:16,
            // about 0.56) picks the narrow layout, which has one.
            if (aspectRatio >= 1.0f || aspectRatio <= 0.0f) {
                val binding = NativeAdWithWideMediaBinding.inflate(inflater)
                adView = binding.adView.apply {
                    setIconView(binding.iconImageView)
                    setHeadlineView(binding.headlineTextView)
                    setBodyView(binding.bodyTextView)
                    setCallToActionView(binding.callToActionButton)
                    setMediaView(binding.mediaView)
                }
            } else {
                val binding = NativeAdNarrowMediaBinding.inflate(inflater)
                adView = binding.nativeAdView.apply {
                    setIconView(binding.iconImageView)
                    setHeadlineView(binding.headlineTextView)
                    setBodyView(binding.bodyTextView)
                    setCallToActionView(binding.callToActionButton)
                    setMediaView(binding.mediaView)
                    setStarRatingView(binding.ratingBar)
                }
            }
            // The request already asks for muted start; this also mutes the controller once the ad
            // has video.
            if (hasVideoContent() || videoController.hasVideoContent())
                videoController.mute(true)
        } ?: run {
            // Used only when mediaContent is null, because apply returns its non-null receiver.
            // This layout has no media view.
            val binding = NativeAdBinding.inflate(inflater)
            adView = binding.adView.apply {
                setIconView(binding.iconImage)
                setHeadlineView(binding.headlineText)
                setBodyView(binding.bodyText)
                setStarRatingView(binding.ratingBar)
                setCallToActionView(binding.ctaButton)
            }
        }
        // Assets are bound into the registered views before setNativeAd attaches the ad to the
        // view.
        adView?.apply {
            populateAdView(this, adObject)
            setNativeAd(adObject)
        }
    }

    /**
     * A view the chosen layout did not register is null, so the safe call skips it. For example,
     * the wide layout has no star rating view.
     */
    private fun populateAdView(adView: NativeAdView, nativeAd: NativeAd) {
        (adView.headlineView as TextView?)?.setTextOrHide(nativeAd.headline)

        (adView.bodyView as TextView?)?.setTextOrHide(nativeAd.body)

        (adView.callToActionView as Button?)?.setTextOrHide(nativeAd.callToAction)

        (adView.iconView as ImageView?)?.setImageOrHide(nativeAd.icon?.drawable)

        adView.mediaView?.setMediaContent(nativeAd.mediaContent)

        // Ratings outside (0, 5] become null: 0.0 and 5.5 give null, while 4.5 is kept.
        val starRating = nativeAd.starRating?.let { rating -> rating.toFloat().takeIf { (it <= 0 || it > 5).not() } }
        (adView.starRatingView as RatingBar?)?.setRatingOrHide(starRating)
    }

    /**
     * The view is also detached from its parent, so a host container stops showing a destroyed
     * view. Both fields are nulled, so getView returns null until the next load builds a view.
     */
    private fun releaseNativeAd() {
        nativeAd?.destroy()
        nativeAd = null
        adView?.apply {
            destroy()
            (parent as? ViewGroup)?.removeView(this)
        }
        adView = null
    }

    /**
     * This stops the hourly reload without destroying the ad. The init subscription is not created
     * again, so reloading stays off afterwards.
     */
    fun releaseDisposables() {
        disposables.clear()
    }
}
