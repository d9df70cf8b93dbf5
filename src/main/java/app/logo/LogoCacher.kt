/*
 * Contract for turning a logo URI into a cached URI, delivered asynchronously as a Single.
 */
package app.logo

import android.net.Uri
import io.reactivex.Single

interface LogoCacher {
    fun cacheLogo(uri: Uri): Single<Uri>
}
