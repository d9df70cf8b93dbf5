/*
 * Turns bursts of export requests into at most one start of the phonebook export worker.
 * requestExport pushes into a subject, and the pipeline built by subscribeToExports debounces it,
 * checks two flags and then starts the worker on the main thread. A PublishSubject keeps nothing,
 * so requests sent before subscribeToExports is called, or after its Disposable is disposed, are
 * lost. observeExportStatus exposes the worker's state stream on its own and is not tied to the
 * request pipeline.
 */
package app.contacts.device

import ai.sync.calls.phonebook.ExportContactsToPhoneBookUseCase
import ai.sync.calls.phonebook.ExportContactsToPhonebookWorker
import android.content.Context
import app.collab.talvimex2.CollabTagRepository
import app.network.WorkInfoObserver
import app.util2.observeOnMainObservable
import app.util2.subscribeSingleOnIo
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class ContactExportScheduler(
    private val context: Context,
    private val tagBoardRepository: CollabTagRepository,
    private val exportUseCase: ExportContactsToPhoneBookUseCase,
) {

    private val onExport = PublishSubject.create<Unit>()

    fun requestExport() {
        onExport.onNext(Unit)
    }

    fun observeExportStatus(): Observable<WorkInfoObserver.WorkState> {
        return createExportWatcher()
    }

    /**
     * share() lets subscribers of one returned Observable use a single upstream subscription, but
     * each call builds a new shared stream.
     */
    private fun createExportWatcher(): Observable<WorkInfoObserver.WorkState> {
        return ExportContactsToPhonebookWorker
            .observeWork(context)
            .share()
    }

    /**
     * Example: three requests 200 ms apart lead to one check 500 ms after the last one. An error
     * from either check becomes false, so a failed check drops that burst instead of ending the
     * stream.
     */
    fun subscribeToExports(): Disposable {
        return onExport
            .debounce(500, TimeUnit.MILLISECONDS)
            .flatMapSingle { tagBoardRepository.isExportEnabled().subscribeSingleOnIo().onErrorReturnItem(false) }
            .filter { it }
            .flatMapSingle { exportUseCase.canExport().onErrorReturnItem(false) }
            .filter { it }
            .observeOnMainObservable()
            .subscribe { ExportContactsToPhonebookWorker.sync(context) }
    }

}
