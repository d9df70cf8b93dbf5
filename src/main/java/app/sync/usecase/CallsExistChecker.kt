/*
 * Queries the call API for the current session's call length and emits true when it is above zero;
 * errors first go through retrySingleWithBackoff(2).
 */
package app.sync.usecase

import app.context.di.UserStorage
import app.provider.service.CallApi
import app.util2.retrySingleWithBackoff
import io.reactivex.Single

class CallsExistChecker(
    private val userSettings: UserStorage,
    private val callApi: CallApi,
) {

    fun hasCalls(): Single<Boolean> {
        return callApi.getLength(userSettings.sessionId)
            .retrySingleWithBackoff(2)
            .map { it.length > 0 }

    }
}
