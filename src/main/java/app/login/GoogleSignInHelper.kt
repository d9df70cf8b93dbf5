/*
 * Wraps the Google Sign-In client for a FragmentActivity. startSignIn launches the sign-in intent
 * with request code 9001, and the host must forward its activity results to handleActivityResult.
 * That method turns them into onAuthResult (a server auth code or id token plus the email),
 * onError, or the cancel callback. Callers set these callbacks before starting. signInOptions is
 * shared by the interactive client and by silentSignIn, which wraps a silent sign-in Task in an
 * RxJava Single delivered on the main thread, and outcomes are tracked as analytics events with
 * the email and failure status written to the debug settings.
 */
package app.login

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.core.ConfigKeys
import app.di.helpers.GoogleCodeType
import app.di.purchases.DebugPurchasesSettings
import app.log.DebugLog
import app.di4.DebugLogger
import app.navigation.ScreenKey
import app.util2.hasActiveNetwork
import analytics.EventTracker
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import errors.createNoInternetError
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some as OptionalFactory

class GoogleSignInHelper @Inject constructor(
    private val activity: FragmentActivity,
    private val analyticsTracker: EventTracker,
    private val debugSettings: DebugPurchasesSettings,
) {

    companion object {
        /**
         * Builds a client from the given options, falling back to defaultOptions; used by the
         * companion signOut and for the helper's own client.
         */
        fun createClient(
            activity: Activity,
            gso: GoogleSignInOptions = defaultOptions(activity),
        ): GoogleSignInClient = GoogleSignIn.getClient(activity, gso)

        fun defaultOptions(activity: Activity): GoogleSignInOptions {
            // Starts from the default sign-in configuration and adds an id token request (using
            // ConfigKeys.keyNine), the email, and the profile, email and openid scopes.
            return GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(ConfigKeys.keyNine)
                .requestEmail()
                .requestScopes(Scope("profile"), Scope("email"), Scope("openid"))
                .build()
        }

        /**
         * Signs out with a freshly created default client; onDone runs once the task completes,
         * whether it succeeded or failed.
         */
        fun signOut(activity: Activity, onDone: () -> Unit) {
            createClient(activity).signOut().addOnCompleteListener {
                onDone()
            }
        }
    }

    /**
     * Kept as a field so silentSignIn can copy these options and change only the account name.
     */
    private val signInOptions: GoogleSignInOptions = defaultOptions(activity)
    private val signInClient: GoogleSignInClient = createClient(activity, signInOptions)
    /**
     * Optional handler for a user cancel; when it is null, a cancel is reported through
     * onError(None) instead.
     */
    private var onResultCancelled: (() -> Unit)? = null

    /**
     * Both callbacks default to no-ops, so results that arrive before they are set are dropped.
     */
    var onAuthResult: (code: String, email: String, type: GoogleCodeType) -> Unit = { _, _, _ -> }
    var onError: (Optional<Throwable>) -> Unit = { }

    fun setOnResultCancelled(onResultCancelled: (() -> Unit)?) {
        this.onResultCancelled = onResultCancelled
    }

    fun startSignIn() {
        DebugLogger.instance.logDebug("GOOGLE", "start signIn ActivityForResult")
        // Without a network the sign-in activity is not launched, and onError gets the no-internet
        // error right away.
        if (!activity.hasActiveNetwork()) {
            onError(OptionalFactory(activity.createNoInternetError()))
        } else {
            // This request code must match the check in handleActivityResult, or the result will
            // be ignored.
            activity.startActivityForResult(signInClient.signInIntent, 9001)
        }
    }

    fun handleActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?,
    ) {
        DebugLogger.instance.logDebug("GOOGLE", "onActivityResult requestCode $requestCode ")
        // Results for any other request code are ignored, so the host may forward all of its
        // activity results here.
        if (requestCode == 9001) {
            val result = if (intent != null) Auth.GoogleSignInApi.getSignInResultFromIntent(intent) else null
            try {
                // Set before the success check, so a failed or missing result stores an empty
                // email.
                debugSettings.loginEmail = result?.signInAccount?.email ?: ""

                DebugLog.log(ScreenKey.NAVIGATION) {
                    "onActivityResult ${result?.signInAccount}"
                }
                if (result != null && result.isSuccess) {
                    val account = result.signInAccount
                    val serverAuthCode = account?.serverAuthCode
                    val idToken = account?.idToken
                    if (account != null && (serverAuthCode != null || idToken != null)) {
                        // The server auth code wins when both credentials are present, and the
                        // type follows the same precedence. With both present the code is the auth
                        // code with type AuthCode; with only an id token it is IdToken.
                        val code = serverAuthCode ?: idToken!!
                        val type = when {
                            serverAuthCode != null -> GoogleCodeType.AuthCode
                            idToken != null -> GoogleCodeType.IdToken
                            else -> throw IllegalStateException()
                        }
                        analyticsTracker.trackEvent(
                            "google_auth_code_received",
                            mapOf("email" to account.email.toString(), "codeType" to type.toString())
                        )
                        onAuthResult(code, account.email ?: "", type)
                    } else {
                        // A successful result without an account or any credential is reported as
                        // an error carrying a RuntimeException.
                        analyticsTracker.trackEvent("google_auth_empty_code")
                        onError(OptionalFactory(RuntimeException("signInAccount or (serverAuthCode or idToken) is null")))
                    }
                } else {
                    analyticsTracker.trackEvent("google_auth_fail", mapOf("status" to result?.status?.statusCode.toString()))
                    // -1 is stored when there is no result at all, as when the intent was null.
                    debugSettings.loginErrorStatus = result?.status?.statusCode ?: -1
                    // Status code 7 is reported as the no-internet error and ends handling here,
                    // skipping the cancel path.
                    if (result?.status?.statusCode == 7) {
                        onError(OptionalFactory(activity.createNoInternetError()))
                        return
                    }
                    val onResultCancelled = onResultCancelled
                    // The cancel callback runs only when one is set and the activity returned
                    // RESULT_CANCELED. Every other failure goes to onError(None), which carries no
                    // throwable.
                    if (onResultCancelled != null && resultCode == Activity.RESULT_CANCELED) {
                        onResultCancelled()
                    } else {
                        onError(None)
                    }
                }
            } catch (e: ApiException) {
                // An ApiException thrown inside the block is tracked with its status code, logged,
                // and passed on wrapped in Some.
                analyticsTracker.trackEvent("google_auth_error", mapOf("status" to e.statusCode.toString()))
                DebugLogger.instance.logError("GoogleActivity", "Google sign in failed", e)
                onError(OptionalFactory(e))
            }
        }
    }

    /**
     * Signs out the helper's own client; completion is not reported to the caller.
     */
    fun signOut() {
        signInClient.signOut().addOnCompleteListener {
        }
    }

    /**
     * Each subscription builds a new client from signInOptions with the given account's name
     * (empty if it has no Android account). It emits the silently signed-in account, or the task's
     * failure.
     */
    fun silentSignIn(account: GoogleSignInAccount): Single<GoogleSignInAccount> {
        // Creation and delivery both happen on the main thread because of the subscribeOn and
        // observeOn at the end of the chain; the doOn hooks only log.
        return Single.create<GoogleSignInAccount> { emitter ->
            GoogleSignIn.getClient(activity,
                GoogleSignInOptions.Builder(signInOptions)
                    .setAccountName(account.account?.name ?: "")
                    .build()).silentSignIn()
                .addOnFailureListener { cause ->
                    emitter.onError(cause)
                }
                .addOnSuccessListener { success ->
                    emitter.onSuccess(success)
                }
        }
            .doOnSubscribe {
                DebugLogger.instance.logDebug("GOOGLE", "silentSignIn : Subscribe")
            }
            .doOnDispose {
                DebugLogger.instance.logDebug("GOOGLE", "silentSignIn : Dispose ")
            }
            .doOnError { e ->
                DebugLogger.instance.logError("GOOGLE", "silentSignIn error ", e)
            }
            .doOnSuccess {
                DebugLogger.instance.logDebug("GOOGLE", "silentSignIn success ")
            }

            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())

    }

}
