package ai.sync.calls

import ai.sync.calls.di.AppComponent
import ai.sync.calls.main.MainActivity
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector

/**
 * The application: the one instance that the rest of the app reaches through the companion.
 */
class App : Application(), HasAndroidInjector {

    lateinit var appComponent: AppComponent
        private set

    override fun onCreate() {
        super.onCreate()
        instance = this
        appComponent = AppComponent(this)
    }

    override fun androidInjector(): AndroidInjector<Any> = appComponent.androidInjector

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
    }
}
