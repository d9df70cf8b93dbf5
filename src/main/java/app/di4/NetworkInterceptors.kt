/*
 * Builds OkHttp interceptors and sends network and debug problems to the analytics tracker. The
 * logging interceptor passes its lines to HttpLogger. The response interceptor forwards each
 * request down the chain and reports failed statuses or thrown exceptions as "Error:OkHttp"
 * events. DebugLogger lets other code report "Debug:" or "Error:" events keyed by a tag. Each
 * report reads App.component.analyticsTracker at the moment it is sent.
 */
package app.di4

import ai.sync.calls.App
import android.app.Application
import analytics.TrackEvent
import app.backup2.BackupInfo
import app.di.purchases.DebugPurchasesSettings
import app.log.DebugLog
import app.log.LogCategory
import app.util2.rootCause
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

object NetworkInterceptors {
    fun setup() {
    }

    val settings = BackupInfo.DEFAULT

    fun createLoggingInterceptor(): Interceptor {
        val loggingInterceptor = HttpLoggingInterceptor(HttpLogger())
        // BASIC writes only the one-line request and response summaries, with no headers or
        // bodies; these are the "-->" and "<--" lines that HttpLogger filters.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        return loggingInterceptor
    }

    fun createInterceptor(): Interceptor {
        return Interceptor {
            interceptResponse(it)
        }
    }

    fun createDebugInterceptor(debugSettings: DebugPurchasesSettings): Interceptor? {
        return null
    }

    private fun interceptResponse(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = if (request.url.toString().contains("callers")) "Enrich caller request" else request.url.toString()
        try {
            val response = chain.proceed(request)
            // Only statuses of 400 and above are reported, and the response is returned unchanged
            // either way; a 404 sends code "404" along with the response message.
            if (response.code >= 400) {
                App.component.analyticsTracker.handleTrackEvent(TrackEvent(
                    name = "Error:OkHttp",
                    params = hashMapOf(
                        "feature" to "OkHttp",
                        "error_description" to response.message,
                        "url" to url,
                        "code" to response.code.toString()
                    )
                ))
            }
            return response
        } catch (e: Exception) {
            DebugLog.log(LogCategory.DEBUG, { "response error $e" })
            // The description joins the root cause and the exception with "::", and runCatching
            // falls back to an empty string if building that text throws.
            App.component.analyticsTracker.handleTrackEvent(TrackEvent(
                name = "Error:OkHttp",
                params = hashMapOf(
                    "feature" to "OkHttp",
                    "url" to url,
                    "error_description" to runCatching { "${e.rootCause().toString() ?: ""}::${e}" }.getOrDefault("")
                )
            ))

            // Rethrowing passes the original failure back to OkHttp and the caller after it has
            // been reported.
            throw e
        }
    }


    object DebugLogger {
        val instance: DebugLogger get() = this

        /**
         * Null entries are filtered out before the cast, so a call with only a tag sends just the
         * "feature" parameter.
         */
        fun logDebug(tag: String, description: String? = null, e: Throwable? = null) {
            App.component.analyticsTracker.handleTrackEvent(TrackEvent(
                name = "Debug:$tag",
                params = hashMapOf(
                    "feature" to tag,
                    "description" to description,
                    "error_message" to e?.message,
                    "error_cause" to e?.cause?.toString()
                ).filterValues { it != null } as Map<String, String>
            ))
        }

        /**
         * The message falls back to toString when it is null; error_cause is always set, and with
         * no throwable it becomes "::null".
         */
        fun logError(tag: String, description: String? = null, e: Throwable? = null) {
            App.component.analyticsTracker.handleTrackEvent(TrackEvent(
                name = "Error:$tag",
                params = hashMapOf(
                    "feature" to tag,
                    "error_description" to description,
                    "error_message" to (e?.message ?: e?.toString()),
                    "error_cause" to runCatching { "${e?.rootCause()?.toString() ?: ""}::${e}" }.getOrDefault("")
                ).filterValues { it != null } as Map<String, String>
            ))
        }

        fun logWarning(tag: String, description: String? = "", e: Throwable? = null) {

        }

        fun logInfo(tag: String, description: String? = "", e: Throwable? = null) {

        }

        fun logVerbose(tag: String, description: String? = "", e: Throwable? = null) {

        }
    }

    // No-op in this build.
    object ObjectLogger {
        fun log(any: Any, description: String = "") {
        }
    }

    fun attach(app: Application) {
    }
}
