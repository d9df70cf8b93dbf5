/*
 * An OkHttp interceptor passes each response through unchanged and, on a 401 while the user is
 * logged in, signs out in the background and sends the last started activity to the welcome screen
 * with login shown. A lifecycle callback registered at construction keeps a weak reference to the
 * most recently started activity. The endingSession reference holds the session whose sign-out has
 * begun, so later 401s of that session do nothing.
 */
package app.logout.factories

import ai.sync.calls.App
import ai.sync.calls.activity.welcome.WelcomeActivity
import ai.sync.calls.menu.domain.LogoutUseCase
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import app.context.di.UserStorage
import javax.inject.Provider
import app.log.DebugLog
import app.log.LogCategory
import app.log.logCompletable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference
import okhttp3.Interceptor
import okhttp3.Response

class LogoutInterceptor(
    private val logoutUseCaseProvider: Provider<LogoutUseCase>,
    private val userSettings: UserStorage
) : Interceptor {

    private var activityRef: WeakReference<Activity>? = null

    /** The session whose sign-out has started: the other 401s of that session start none. */
    private val endingSession = AtomicReference<String?>()

    fun logout() {
        val session = userSettings.sessionId
        // getAndSet records the current session and returns the previous one: the first 401 of
        // session "a" sees null and proceeds, while a second 401 of "a" sees "a" and returns.
        if (endingSession.getAndSet(session) == session) return
        logoutUseCaseProvider.get()
            .execute()
            // A sign-out that failed is tried again on the session's next 401.
            .doOnError { endingSession.compareAndSet(session, null) }
            .subscribeOn(Schedulers.io())
            .logCompletable(LogCategory.DEBUG, "logout on 401")

        // Navigation does not wait for the sign-out to finish, and finishAffinity closes the
        // activities of that task below the current one.
        try {
            activityRef?.get()?.let {
                val intent = Intent(it, WelcomeActivity::class.java).apply {
                    putExtra("extra-show-login", true)
                }
                it.startActivity(intent)
                it.finishAffinity()
            }
        } catch (e: Exception) {
            // Failures here are logged and swallowed, so intercept still returns the response.
            DebugLog.logError(LogCategory.DEBUG, { "logout finish activity error" }, e)
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        DebugLog.log(LogCategory.DEBUG, { "chain.proceed url ${chain.request().url}" })
        DebugLog.log(LogCategory.DEBUG, { "response $response" })
        DebugLog.log(LogCategory.DEBUG, { "response status  ${response.code}" })
        // Only a 401 while logged in triggers sign-out, and the response is still returned to the
        // caller.
        if (response.code == 401 && userSettings.isLoggedIn()) {
            logout()
        }
        return response
    }

    fun setActivity(activity: WeakReference<Activity>) {
        this.activityRef = activity
    }

    /**
     * The callback is registered on App.instance, so the application must exist before this
     * interceptor is built.
     */
    init {
        // Keep track of the last started activity so it can be replaced on logout
        App.instance.registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStarted(activity: Activity) {
                setActivity(WeakReference(activity))
            }

            override fun onActivityDestroyed(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityResumed(activity: Activity) {
            }
        })
    }


}
