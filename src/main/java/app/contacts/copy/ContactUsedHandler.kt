/*
 * Turns contact-open calls into requests on a relay and hands each request's result to the
 * dispatcher. init must run before openContactDetails, because a PublishRelay keeps no items and
 * anything accepted before it has a subscriber is lost; compareAndSet makes every later init call
 * do nothing. Each request goes through the executor and then the non-blocking queue.
 * switchMapSingle drops a pending result once a newer request arrives.
 */
package app.contacts.copy

import app.account2.assertMainThread
import app.util2.observeOnMainObservable
import app.workspace2.WorkspacePreferences
import app.workspace2.getCurrentActiveWorkspaceId
import calls.queue.SinglesNonBlockingQueue
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import app.di4.DebugLogger
import java.util.concurrent.atomic.AtomicBoolean

class ContactUsedHandler(
    private val workspaceManager: WorkspacePreferences,
    private val requestHandler: ContactUsedRequestExecutor,
    private val resultHandler: ResultDispatcher
) {

    private val requestSubject: PublishRelay<ContactRequest> = PublishRelay.create()
    private val queue = SinglesNonBlockingQueue()
    private val disposables = CompositeDisposable()

    private val started = AtomicBoolean(false)

    private object ThrowingErrorCallback {
        // Rethrows the given error and ignores the label, so by default a failed request throws
        // from its error callback.
        fun throwError(s: String, error: Throwable): Nothing = throw error
    }

    private object UuidChangeLogger {
        fun logUuidChange(uuid: String, newUuid: String) {
            DebugLogger.instance.logDebug(
                "ContactUsedHandler",
                "Got : $uuid -> $newUuid"
            )
        }
    }

    private fun handleRequest(request: ContactRequest): Single<ContactRequestResult> {
        // getOrThrow unwraps the queued outcome; a thrown failure errors the relay stream, which
        // ends the subscription set up in init.
        return request.let(requestHandler::execute).let(queue::submit).map { it.getOrThrow() }
    }

    fun init() {
        DebugLogger.instance.logDebug("ContactUsedHandler", "init")
        // Only the first call flips the flag, so repeated init calls never add a second
        // subscriber.
        if (started.compareAndSet(false, true)) {
            requestSubject.switchMapSingle(this::handleRequest).observeOnMainObservable()
                .subscribe(resultHandler::dispatch)
                .addTo(disposables)
        }
    }

    fun openContactDetails(
        contactUuid: String,
        workspaceId: String? = null,
        mode: ContactUseCase.ContactUseMode = ContactUseCase.ContactUseMode.MakeCopyInCurrentWorkspace,
        onError: (String, Throwable) -> Unit = ThrowingErrorCallback::throwError,
        onResult: (String, String) -> Unit = UuidChangeLogger::logUuidChange
    ) {
        assertMainThread()
        // With the default null workspaceId this branch is taken only when no workspace is active;
        // e.g. workspaceId "w1" with active workspace "w1" calls onResult(uuid, uuid) and sends no
        // request.
        if (workspaceId == getCurrentActiveWorkspaceId(workspaceManager)) {
            DebugLogger.instance.logDebug("ContactUsedHandler", "onUseContacts : skip")
            onResult(contactUuid, contactUuid)
            return
        }
        DebugLogger.instance.logDebug("ContactUsedHandler", "openContactDetails: $contactUuid : $mode")
        // The request holds the callbacks until its result is dispatched, so an inline lambda is
        // called too.
        UseContactRequest(contactUuid, mode, onResult, onError).let(requestSubject::accept)
    }

}
