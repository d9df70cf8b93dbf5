/*
 * Builds an InternetError whose message is the app's localized no-internet string read from the
 * given Context, with an extension form that delegates to the plain function.
 */
package errors

import ai.sync.call.R
import ai.sync.calls.common.utils.exception.InternetError
import android.content.Context

fun createNoInternetError(context: Context): InternetError {

    val errorMessage = context.getString(R.string.text_error_no_internet)

    return InternetError(errorMessage)
}

/** The extension form of [createNoInternetError]. */
@JvmName("createNoInternetErrorOf")
fun Context.createNoInternetError(): InternetError = createNoInternetError(this)
