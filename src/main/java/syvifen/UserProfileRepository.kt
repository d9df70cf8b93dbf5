/*
 * Builds Profile values from UserStorage: getProfile computes one per subscription, and
 * observeProfile recomputes it on every storage state signal.
 */
package syvifen

import app.auth.model.Profile
import app.context.di.UserStorage
import app.context.di.applyPendingName
import io.reactivex.Observable
import io.reactivex.Single

class UserProfileRepository(
    private val userSettings: UserStorage,
) : ProfileRepository {

    override fun observeProfile(): Observable<Profile> {
        return userSettings.observeState()
            .startWith(Unit)
            .flatMapSingle { getProfile() }
            .distinctUntilChanged()
    }

    override fun getProfile(): Single<Profile> {
        // fromCallable defers applyPendingName until subscription and routes any thrown exception
        // to onError.
        return Single.fromCallable { userSettings.applyPendingName() }
    }
}
