package syvifen

import app.auth.model.Profile
import io.reactivex.o_2
import io.reactivex.v_2

/**
 * UserProfileRepository builds every profile this exposes through getProfile, so both methods
 * agree.
 */
interface ProfileRepository {
    fun observeProfile(): o_2<Profile>
    fun getProfile(): v_2<Profile>
}
