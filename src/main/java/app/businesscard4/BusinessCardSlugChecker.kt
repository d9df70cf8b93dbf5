/*
 * Asks the API whether a business card slug is free, passing the session id, and maps the response
 * to its available flag. The call goes through retrySingleOnNetworkError, and any error left after
 * that is logged and turned into false, so the Single never fails.
 */
package app.businesscard4

import ai.sync.calls.businesscard.data.IsSlugAvailableRequest
import ai.sync.calls.businesscard.data.IsSlugAvailableResponse
import android.content.Context
import app.account2.retrySingleOnNetworkError
import app.businesscard2.BusinessCardApi
import app.context.di.UserStorage
import app.di4.NetworkInterceptors as AppLog
import io.reactivex.Single

class BusinessCardSlugChecker(
    private val context: Context,
    private val userSettings: UserStorage,
    private val businessCardApi: BusinessCardApi,
) {
    fun isSlugAvailable(slug: String): Single<Boolean> =
        (
            businessCardApi.checkSlugAvailability(
                token = userSettings.sessionId,
                isSlugAvailableRequest = IsSlugAvailableRequest(slug),
            ).map(IsSlugAvailableResponse::toAvailability)).retrySingleOnNetworkError(
            context = context,
            1,
        )
            .doOnError(::logSlugError)
            .onErrorReturn(::availableOnError)
}

/**
 * Any failure reads as unavailable, so callers cannot tell a taken slug from a failed check.
 */
private fun availableOnError(e: Throwable): Boolean {
    return false
}

/**
 * Logs a fixed message only; the throwable itself is not written.
 */
private fun logSlugError(e: Throwable) {
    AppLog.DebugLogger.logError("Error", "Couldn't check if slug is available")
}

private fun IsSlugAvailableResponse.toAvailability(): Boolean {
    return available
}
