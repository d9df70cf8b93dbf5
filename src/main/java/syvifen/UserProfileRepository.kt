package syvifen

import app.auth.model.Profile
import app.context.di.UserStorage
import app.context.di.applyPendingName
import io.reactivex.o_2
import io.reactivex.v_2

class UserProfileRepository(
    private val userSettings: UserStorage,
) : ProfileRepository {

    /**
     * Each UserStorage state change, plus the Unit passed to Q0, leads to a fresh getProfile call.
     */
    override fun observeProfile(): o_2<Profile> {
        return userSettings.observeState()
            .Q0(Unit)
            .g0 { getProfile() }
            .I()
    }

    override fun getProfile(): v_2<Profile> {
        // Each call re-applies the pending name from UserStorage.
        return v_2.u { userSettings.applyPendingName() }
    }
}
