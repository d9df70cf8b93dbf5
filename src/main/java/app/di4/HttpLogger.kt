/*
 * Receives OkHttp log lines, drops any starting with "<-- 2" or "-->", and reports the rest as
 * error events tagged Glide.
 */
package app.di4

import okhttp3.logging.HttpLoggingInterceptor

internal class HttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        // Skip successful responses and outgoing request lines
        if (message.startsWith("<-- 2")){
            return
        }
        if (message.startsWith("-->")){
            return
        }
        NetworkInterceptors.DebugLogger.logError(tag = "Glide", description = message)
    }

}
