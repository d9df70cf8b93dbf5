/*
 * Holds an Android Context as a CallComponentImpl implementation.
 */
package app.auth

import android.content.Context

class ContextBoundProvider(private val context: Context) : CallComponentImpl {

    companion object
}
