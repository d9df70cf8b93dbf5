package ai.sync.calls

import ai.sync.calls.di.AppComponent
import ai.sync.calls.main.MainActivity
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.work.Configuration
import androidx.work.RxWorker
import app.dialog3.DialogInjectorProvider
import app.workspace2.WorkspacePreferences
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import locale.LocaleManager
import locale.LocaleUpdater
import worker.inject.HasWorkerInjector

/**
 * The application: the one instance that the rest of the app reaches through the companion.
 */
class App : Application(), HasAndroidInjector, HasWorkerInjector, DialogInjectorProvider, Configuration.Provider {

    lateinit var appComponent: AppComponent
        private set

    /** The app's language, stored by the user or the system's; [languageManager] is the same helper. */
    val localeHelper: LocaleUpdater by lazy { LocaleManager(this) }

    val languageManager: LocaleUpdater
        get() = localeHelper

    val workspaceManager: WorkspacePreferences
        get() = appComponent.workspacePreferences

    /** WorkManager starts on first use with this configuration; its workers inject themselves. */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        instance = this
        appComponent = AppComponent(this)
        // Started just after onCreate: its parts, the server's client among them, are made then, after a run's own settings stand.
        // The address book, the call log and the SIM cards are watched from the start when their permissions stand, and the
        // push token is sent anew (Dependencies).
        Handler(Looper.getMainLooper()).post {
            appComponent.callsStateHandler.start()
            appComponent.contactsWatcher.initWatcher()
            appComponent.callsWatcher.startWatching()
            appComponent.simCardManager.observeSimState()
            appComponent.pushTokenManager.enqueueDelayed()
        }
    }

    /** The locale and layout direction observers hear each configuration change. */
    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        appComponent.configurationDispatcher.dispatch(newConfig)
    }

    /** Emulated environments end the process here: the SIM watching and the gathering of sync requests end, and the database is closed with it. */
    override fun onTerminate() {
        appComponent.simCardManager.stopObservingSimState()
        appComponent.globalSyncRequestManager.clear()
        appComponent.database.close()
        super.onTerminate()
    }

    override fun androidInjector(): AndroidInjector<Any> = appComponent.androidInjector

    /** Workers inject themselves (WorkerInjector) through the same bindings as the screens. */
    override fun workerInjector(): AndroidInjector<RxWorker> = AndroidInjector { appComponent.androidInjector.inject(it) }

    /** Dialogs (DialogInjector) inject themselves through the same bindings as the screens. */
    override fun dialogInjector(): AndroidInjector<Dialog> = AndroidInjector { appComponent.androidInjector.inject(it) }

    fun component(): AppComponent = appComponent

    /** The text of [resId] in the app's current language. */
    fun getStringRes(resId: Int): String = getString(resId)

    companion object {

        @JvmStatic
        lateinit var instance: App
            private set

        @JvmStatic
        fun instance(): App = instance

        val context: Context
            @JvmName("appContext") get() = instance

        @JvmStatic
        fun getContext(): Context = instance

        /** The app once onCreate has run; before that it throws. */
        @JvmStatic
        fun requireInitializedApp(): App = instance

        @JvmStatic
        fun locale(): App = instance

        /** The languages that the app offers. */
        val languages: LocaleUpdater
            get() = instance.localeHelper

        val component: AppComponent
            get() = instance.appComponent

        val appComponent: AppComponent
            @JvmName("rootComponent") get() = instance.appComponent

        /**
         * Starts the app anew at MainActivity in a fresh task after [delayMillis], closing [activity].
         */
        @JvmStatic
        fun restartApp(activity: Activity, delayMillis: Long) {
            Handler(Looper.getMainLooper()).postDelayed({
                val intent = Intent(activity, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.startActivity(intent)
                activity.finish()
            }, delayMillis)
        }

        /** Starts the app anew at MainActivity, closing [activity]: a language picked in the settings then shows. */
        @JvmStatic
        fun start(activity: Activity) = restartApp(activity, 0L)
    }
}
