/*
 * Wraps the AppsFlyer SDK: start initializes it with the dev key and a conversion listener, then
 * starts it for the app. Events are forwarded only after start has run, and only when their name
 * is in AppsFlyerEventFilter. The listener's callbacks only write conversion and attribution
 * results to the debug log.
 */
package analytics

import ai.sync.calls.App
import android.annotation.SuppressLint
import android.content.Context
import app.core.ConfigKeys
import app.log.DebugLog
import app.navigation.ScreenKey
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib

class AppsFlyerTracker(private val appContext: Context, private val app: App) : EventTracker {

    /**
     * Set once start has called init and start. Until then logTrackEvent sends nothing.
     */
    private var started: Boolean = false
    private val devKey = ConfigKeys.APPS_FLYER_KEY
    private val appsFlyer : AppsFlyerLib = AppsFlyerLib.getInstance()

    @SuppressLint("CheckResult")
    fun start() {
        val listener = object : AppsFlyerConversionListener {
            override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
                DebugLog.log(ScreenKey.ANALYTICS, { "appsFlyer onConversionDataSuccess $conversionData" })
            }

            override fun onConversionDataFail(errorMessage: String?) {
                DebugLog.log(ScreenKey.ANALYTICS, { "appsFlyer onConversionDataFail $errorMessage" })
            }

            override fun onAppOpenAttribution(conversionData: MutableMap<String, String>?) {
                DebugLog.log(ScreenKey.ANALYTICS, { "appsFlyer onAppOpenAttribution $conversionData " })
            }

            override fun onAttributionFailure(errorMessage: String?) {
                DebugLog.log(ScreenKey.ANALYTICS, { "appsFlyer onAttributionFailure $errorMessage" })
            }
        }

        // The key itself is not written to the log
        DebugLog.log(ScreenKey.ANALYTICS, { "AF_DEV_KEY ${if (devKey.isEmpty()) "empty" else "set"}" })
        // init must run before start so the key and listener are in place when tracking begins.
        appsFlyer.init(devKey, listener, appContext)
        appsFlyer.start(app)
        started = true
    }


    override fun logTrackEvent(event: TrackEvent) {
        // Both checks must pass. For example, add_task logged before start is dropped, not queued.
        if (started && AppsFlyerEventFilter.trackedEvents.contains(event.name)) {
            val params = event.params
            // The event's params map is passed as it is, without the JSON conversion the Amplitude
            // tracker uses.
            appsFlyer.logEvent(appContext, event.name, params)
            DebugLog.log(ScreenKey.ANALYTICS, { "track AppsFlyer Event $event $params" })
        }
    }
}
