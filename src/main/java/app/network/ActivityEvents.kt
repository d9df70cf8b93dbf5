/*
 * Turns the application's activity lifecycle callbacks into an RxJava stream. Each subscription to
 * lifecycleEvents registers its own callback object on the Application reached through the given
 * context. Every callback pushes one ActivityLifecycleEvent carrying the activity's simple class
 * name and the matching LifecycleStage. Disposing the subscription runs the cancellable, which
 * unregisters that same callback object. The activity instance is carried only when
 * includeActivity is true; otherwise the event holds null.
 */
package app.network

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

/** Observe lifecycle Events
 */
object ActivityEvents {

    /**
     * The Observable is cold: nothing is registered until someone subscribes, and two subscribers
     * get two separate callback objects. No scheduler is applied, so events arrive on whatever
     * thread invokes the callbacks.
     */
    fun lifecycleEvents(context: Context, includeActivity: Boolean = false): Observable<ActivityLifecycleEvent> {
        return Observable.create<ActivityLifecycleEvent> { emitter ->
            subscribeActivityCallbacks(context, includeActivity, emitter)
        }
    }

    private fun subscribeActivityCallbacks(context: Context, includeActivity: Boolean, emitter: ObservableEmitter<ActivityLifecycleEvent>) {
        val callbacks = object : Application.ActivityLifecycleCallbacks {

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // savedInstanceState is not forwarded; only the stage and class name reach
                // subscribers.
                emitter.onNext(ActivityLifecycleEvent(if (includeActivity) activity else null, activity.javaClass.simpleName, LifecycleStage.CREATE))
            }

            override fun onActivityDestroyed(activity: Activity) {
                emitter.onNext(ActivityLifecycleEvent(if (includeActivity) activity else null, activity.javaClass.simpleName, LifecycleStage.DESTROY))
            }

            override fun onActivityPaused(activity: Activity) {
                emitter.onNext(ActivityLifecycleEvent(if (includeActivity) activity else null, activity.javaClass.simpleName, LifecycleStage.PAUSE))
            }

            override fun onActivityResumed(activity: Activity) {
                emitter.onNext(ActivityLifecycleEvent(if (includeActivity) activity else null, activity.javaClass.simpleName, LifecycleStage.RESUME))
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                // outState is not forwarded either, so subscribers cannot read or write the saved
                // state through this event.
                emitter.onNext(ActivityLifecycleEvent(if (includeActivity) activity else null, activity.javaClass.simpleName, LifecycleStage.SAVE_INSTANCE_STATE))
            }

            override fun onActivityStarted(activity: Activity) {
                emitter.onNext(ActivityLifecycleEvent(if (includeActivity) activity else null, activity.javaClass.simpleName, LifecycleStage.START))
            }

            override fun onActivityStopped(activity: Activity) {
                emitter.onNext(ActivityLifecycleEvent(if (includeActivity) activity else null, activity.javaClass.simpleName, LifecycleStage.STOP))
            }

        }

        // The cast requires that applicationContext is an Application; any other type throws
        // ClassCastException inside create, which RxJava delivers as onError.
        val application = context.applicationContext as Application

        application.registerActivityLifecycleCallbacks(callbacks)

        // Tying unregistration to disposal matters: without it, the callbacks, and through them
        // the emitter, would stay registered on the application for its whole life.
        emitter.setCancellable {
            unsubscribeActivityCallbacks(application, callbacks)
        }
    }

    private fun unsubscribeActivityCallbacks(application: Application,
                                                      callbacks: Application.ActivityLifecycleCallbacks) {
        application.unregisterActivityLifecycleCallbacks(callbacks)
    }

}
