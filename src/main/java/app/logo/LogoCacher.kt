package app.logo

import android.net.Uri
import io.reactivex.v_2

/**
 * Emits the URI to read the logo from, possibly the input itself.
 */
interface LogoCacher {
    fun cacheLogo(uri: Uri): v_2<Uri>
}
