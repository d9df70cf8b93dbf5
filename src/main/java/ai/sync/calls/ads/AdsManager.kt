/*
 * Builds and keeps one ad Waterfall per AdPlacement, choosing between a consent-loading chain and
 * the placement's configured AdChain. Construction starts the mobile ads SDK and, once remote
 * config finishes initializing, asks ComponentsCreator to create components. Ad delegates call
 * createWaterfall, then pause, resume or destroy through here, which keeps the shared map in step
 * with the instances they hold.
 */
package ai.sync.calls.ads

import ai.sync.calls.billing.SubscriptionBillingManager
import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.MobileAds
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import app.consent.ConsentManager
import app.di4.DebugLogger
import waterfall.AdChain
import waterfall.Waterfall
import java.util.concurrent.ConcurrentHashMap

class AdsManager(
    private val context: Context,
    private val consentManager: ConsentManager,
    private val subscriptionStateManager: SubscriptionBillingManager,
    componentsCreator: ComponentsCreator
) {
    /**
     * Thread-safe map holding at most one waterfall per placement.
     */
    private val waterfalls = ConcurrentHashMap<AdPlacement, Waterfall>()

    init {
        try {
            // Any exception from SDK start-up is swallowed, so construction still completes.
            MobileAds.initialize(context)
        } catch (ex: Exception) {
            // ads SDK initialization failures are ignored
        }
        // The completion listener runs whether remote config succeeded or failed, so components
        // are created either way.
        Firebase.remoteConfig.ensureInitialized().addOnCompleteListener {
            componentsCreator.createComponents()
        }
    }

    /**
     * Asks the consent manager on every read; the answer is not cached.
     */
    val hasConsent get() = consentManager.canShowPersonalizedAds()

    fun createWaterfall(
        component: AdPlacement,
        isForceReplacement: Boolean = false,
        isCreateConsent: Boolean = true,
        isRetry: Boolean = true,
        isAttachNoAd: Boolean = false,
    ): Waterfall? {
        DebugLogger.logInfo("appAds", "AdsManager::createWaterfall for $component")
        // Paid users get null, and the map is left untouched.
        if (subscriptionStateManager.isPaidUser()) return null
        // Reuses the stored waterfall unless a replacement is forced or retry is off. It is
        // refreshed only when personalized ads are allowed, but it is returned either way.
        if (!isForceReplacement && isRetry) {
            getWaterfall(component)?.let {
                DebugLogger.logInfo("appAds", "waterfall exists for $component")
                if (consentManager.canShowPersonalizedAds()) {
                    it.refresh()
                }
                return it
            }
        }
        // Without personalized-ad consent, and unless isCreateConsent is false, a consent-loading
        // chain replaces the placement config.
        val waterfall = if (!consentManager.canShowPersonalizedAds() && isCreateConsent) {
            Waterfall(AdChain.consentLoading(), context)
        } else {
            // A placement with no config yet yields null, and any existing map entry stays.
            var config = component.config ?: return null
            // Appends NoAdAttachment after the configured ads, so [banner, native] becomes
            // [banner, native, NoAdAttachment].
            if (isAttachNoAd) {
                config = config.withAds(
                    ArrayList<AdType>().apply {
                        addAll(config.ads)
                        add(NoAdAttachment)
                    }.toList()
                )
            }

            Waterfall(
                config,
                context = context
            )
        }
        // Overwrites any earlier entry for this placement.
        waterfalls[component] = waterfall
        return waterfall
    }

    /**
     * Given the stored instance, removes and destroys it. Given a different instance, destroys
     * only that one and keeps the map. Given null, removes and destroys the stored one.
     */
    fun destroyWaterfall(component: AdPlacement, waterfall: Waterfall?) {
        DebugLogger.logInfo("appAds", "destroy waterfall for $component")
        waterfall?.let {
            if (waterfalls[component] == it) {
                waterfalls.remove(component)?.destroy()
            } else {
                it.destroy()
            }
        } ?: waterfalls.remove(component)?.destroy()
    }

    fun getWaterfall(component: AdPlacement): Waterfall? {
        return waterfalls[component]
    }

    fun isGdprApplies(): Boolean {
        return consentManager.isGdprEnabled()
    }

    /**
     * Matches instances the same way as destroyWaterfall, as does resumeWaterfall below, but
     * neither removes anything from the map.
     */
    fun pauseWaterfall(component: AdPlacement, waterfallState: Waterfall?) {
        waterfallState?.let {
            if (waterfalls[component] == it) {
                waterfalls[component]?.pause()
            } else {
                it.pause()
            }
        } ?: waterfalls[component]?.pause()
    }

    fun resumeWaterfall(component: AdPlacement, waterfallState: Waterfall?) {
        waterfallState?.let {
            if (waterfalls[component] == it) {
                waterfalls[component]?.resume()
            } else {
                it.resume()
            }
        } ?: waterfalls[component]?.resume()
    }


    fun requestConsent(activity: Activity, isForce: Boolean = false, doneFunc: (() -> Unit)? = null) {
        consentManager.requestConsent(activity, isForce, doneFunc)
    }

    companion object
}
