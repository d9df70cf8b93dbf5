/*
 * Declares access to the user Profile as a stream of updates and as a one-shot read.
 */
package syvifen

import app.auth.model.Profile
import io.reactivex.Observable
import io.reactivex.Single

interface ProfileRepository {
    fun observeProfile(): Observable<Profile>
    fun getProfile(): Single<Profile>
}
