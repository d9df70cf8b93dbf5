/*
 * Runs Microsoft OAuth 2.0 authorization-code sign-in by opening MicrosoftAuth2Activity with an
 * authorize URL and reading back the code and username it returns. A caller sets an AuthListener,
 * starts the flow with startLogin and forwards its activity results to onActivityResult, and
 * request code 1001 links those two steps. Every outcome is reported only through the listener, so
 * with no listener set the outcome is dropped.
 */
package app.login

import ai.sync.calls.welcome.login.MicrosoftAuth2Activity
import android.app.Activity
import app.di.providers2.serverAddress
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.core.ConfigKeys
import app.di.purchases.DebugPurchasesSettings
import app.util2.hasActiveNetwork
import app.util2.intentLogInfo
import errors.createNoInternetError
import logging.Logger.DebugLogger

class MicrosoftAuthLauncher(
    private val activity: FragmentActivity,
    private val debugSettings: DebugPurchasesSettings,
) {

    interface AuthListener {
        // Microsoft OAuth
        fun onSuccess(code: String, email: String)
        fun onError(throwable: Exception?)
    }

    /**
     * Kept until replaced; while null, success and error results go nowhere.
     */
    private var listener: AuthListener? = null

    private fun getBaseUrl(): String {
        return serverAddress("https://stage.service.example")
    }

    fun setListener(listener: AuthListener) {
        this.listener = listener
    }

    /**
     * Results with any other request code are ignored, so a host can forward all of its results
     * here.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // request code used by startLogin
            1001 -> {
                try {
                    when (resultCode) {
                        Activity.RESULT_OK -> {
                            if (data != null) {
                                DebugLogger.logDebug(
                                    "Auth",
                                    "intent: ${data.intentLogInfo()}"
                                )
                                // A missing extra makes !! throw; the catch below turns that into
                                // onError with the exception.
                                val code =
                                    data.getStringExtra("result_code")!!
                                val username =
                                    data.getStringExtra("result_username")!!
                                listener?.onSuccess(code, username)
                            } else {
                                // An OK result without data is treated like a cancellation and
                                // reported as onError(null).
                                listener?.onError(null)
                            }
                        }
                        else -> listener?.onError(null)
                    }
                } catch (e: Exception) {
                    DebugLogger.logError("Auth", "Error", e)
                    listener?.onError(e)
                }
            }
        }
    }

    fun startLogin(
        loginHint: String? = null,
        withContacts: Boolean = true,
    ) {
        // Offline starts report a no-internet error and never open the sign-in activity.
        if (!activity.hasActiveNetwork()) {
            listener?.onError(createNoInternetError(activity))
            return
        }

        // Example: withContacts = true gives the scope "openid User.Read offline_access email
        // profile Contacts.Read Contacts.Read.Shared", while false keeps only the first five
        // scopes.
        val basePermissions = "openid User.Read offline_access email profile"
        val additionalPermissions = "Contacts.Read Contacts.Read.Shared"

        val scope = if (withContacts) {
            "$basePermissions $additionalPermissions"
        } else {
            basePermissions
        }

        // Failures while building the URL or starting the activity go to the listener instead of
        // being thrown.
        try {
            // Requests an authorization code returned in the redirect's query string, sent to the
            // server's vendor completion path; prompt=login makes the user enter credentials even
            // with an existing session.
            val uri =
                Uri.Builder()
                    .scheme("https")
                    .authority("login.microsoftonline.com")
                    .appendPath("common")
                    .appendPath("oauth2")
                    .appendPath("v2.0")
                    .appendPath("authorize")
                    .appendQueryParameter("client_id", ConfigKeys.keyEight)
                    .appendQueryParameter("response_type", "code")
                    .appendQueryParameter(
                        "redirect_uri",
                        "${getBaseUrl()}/api/v1/vendor/complete/microsoft/"
                    )
                    .appendQueryParameter("response_mode", "query")
                    .appendQueryParameter("scope", scope)
                    .appendQueryParameter("prompt", "login")

            // Pre-fills the account only when the caller supplies one.
            if (loginHint != null) {
                uri.appendQueryParameter("login_hint", loginHint)
            }

            val startWebBrowser = uri.build().toString()

            val i =
                MicrosoftAuth2Activity.createIntent(
                    context = activity,
                    authStartUri = startWebBrowser,
                )

            // Must match the request code that onActivityResult checks, or the result is ignored.
            activity.startActivityForResult(i, 1001)
        } catch (e: Exception) {
            listener?.onError(e)
        }
    }


    companion object {

    }
}
