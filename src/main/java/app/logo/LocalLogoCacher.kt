/*
 * Turns a picked logo URI into a local one. Content URIs are copied into app storage and file URIs
 * pass through unchanged. The work is wrapped in an RxJava Single.
 */
package app.logo

import android.content.Context
import android.net.Uri
import io.reactivex.Single
import app.util.FileCopier

class LocalLogoCacher(
    private val context: Context
) : LogoCacher {

    /**
     * Nothing runs until the Single is subscribed, and any exception thrown while copying reaches
     * the subscriber as onError.
     */
    override fun cacheLogo(uri: Uri): Single<Uri> = Single.fromCallable { saveLogo(uri) }

    /**
     * A negative hash would put a minus sign in the name, so it becomes an underscore: hash -42
     * gives "logo_-42", which becomes "logo__42". URIs with equal hash codes get the same id.
     */
    private fun saveLogo(uri: Uri) = copyToLogos(uri, "logo_${uri.hashCode()}".replace('-', '_'))

    // Content URIs are copied into the app's "logos" directory; file URIs are used as they are.
    private fun copyToLogos(
        uri: Uri,
        id: String
    ): Uri {
        // A missing scheme is rejected here, with its own message, before the scheme is matched.
        if (uri.scheme == null) throw IllegalArgumentException("Unsupported media URI")
        return when (uri.scheme) {
            "content" -> FileCopier.copyUriToAppFile(
                context.contentResolver,
                uri,
                "logos",
                id,
                context.filesDir
            )
            "file" -> uri
            else -> throw IllegalArgumentException("Unsupported media URI scheme")
        }
    }

    companion object
}
