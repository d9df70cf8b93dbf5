/*
 * Turns ContentResolver change notifications for one URI into an Observable<Unit>. observeUri
 * creates the stream, registerObserver attaches a ContentObserver that emits one Unit per change,
 * and disposing the subscription unregisters it through unregisterObserver. Registration and
 * unregistration both run on the Android main thread.
 */
package app.network

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers

object ContentObservable {

    private fun registerObserver(
        context: Context,
        uri: Uri,
        notifyForDescendants: Boolean,
        deliverSelfNotifications: Boolean,
        emitter: ObservableEmitter<Unit>
    ) {
        // Built without a Handler; each onChange emits a value that carries no detail about what
        // changed.
        val contentObserver = object : ContentObserver(null) {
            override fun deliverSelfNotifications(): Boolean = deliverSelfNotifications

            override fun onChange(selfChange: Boolean) {
                emitter.onNext(Unit)
            }
        }
        val resolver = context.applicationContext.contentResolver
        logMessage("registerContentObserver: $uri")
        // A failed registration ends the stream with onError, but the cancellable below is still
        // set, so disposal still calls unregister.
        try {
            resolver.registerContentObserver(uri, notifyForDescendants, contentObserver)
        } catch (e: Exception) {
            logMessage("registerContentObserver failed: $e")
            emitter.onError(e)
        }
        emitter.setCancellable {
            unregisterObserver(
                uri,
                resolver,
                contentObserver
            )
        }
    }

    private fun unregisterObserver(
        uri: Uri,
        resolver: ContentResolver,
        contentObserver: ContentObserver
    ) {
        logMessage("unregisterContentObserver:$uri")
        // Errors while unregistering are only logged and never reach the emitter.
        try {
            resolver.unregisterContentObserver(contentObserver)
        } catch (e: Throwable) {
            logMessage("unregisterContentObserver failed: $e")
        }
    }

    private fun logMessage(message: String) = Unit

    /**
     * By default, changes to descendant URIs are also reported, and notifications the observer
     * itself causes are ignored.
     */
    fun observeUri(
        context: Context,
        uri: Uri,
        notifyForDescendants: Boolean = true,
        deliverSelfNotifications: Boolean = false
    ): Observable<Unit> = Observable.create<Unit> { emitter ->
        registerObserver(
            context,
            uri,
            notifyForDescendants,
            deliverSelfNotifications,
            emitter
        )
    }.subscribeOn(AndroidSchedulers.mainThread())
        .unsubscribeOn(AndroidSchedulers.mainThread())

}
