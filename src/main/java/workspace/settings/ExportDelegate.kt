/*
 * Runs a contact export and turns its outcome into a share dialog or an error toast, publishing a
 * busy flag along the way. export first checks the network, then cancels any earlier run and
 * subscribes to the export. The result goes to the supplied ExportNavigation, and failures are
 * logged and shown as a toast. Each subscription is tracked both in the delegate's own
 * CompositeDisposable and in the one obtained from onClearDisposable. So clearDisposables cancels
 * a run, and clearing the provided container cancels it too.
 */
package workspace.settings

import android.content.Context
import android.content.Intent
import app.account2.showToastOptional
import app.account2.showToastRes
import app.core.CrashLogger
import javax.inject.Provider
import app.di4.DebugLogger
import app.storage.di.ContactExportAction
import app.util2.hasActiveNetwork
import app.util2.observeOnMainSingle
import app.util2.subscribeSingleOnIo
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject

/**
 * state:
 *      passed to view
 *
 * result:
 *      share intent
 *      error
 *
 * disposables:
 *      self
 *      viewmodel
 */
class ExportDelegate(
    private val exportUseCase: ContactExportAction,
    private val context: Context,
    private val onClearDisposable: Provider<CompositeDisposable>
) : ExportContract {

    /**
     * A PublishSubject replays nothing, so a view that subscribes after a run started only sees
     * later flag changes.
     */
    private val progressSubject = PublishSubject.create<Boolean>()
    private val disposables = CompositeDisposable()

    val progress: PublishSubject<Boolean> = progressSubject

    override val progressState: Observable<Boolean>
        get() = progress


    override fun export(navigation: ExportNavigation) {
        // Without a network the method only shows a toast and returns, so no progress flag is
        // emitted.
        if (!context.hasActiveNetwork()) {
            context.showToastOptional(ai.sync.call.R.string.text_error_no_internet)
            return
        }

        // Clearing here cancels an earlier, still running export, so at most one run is tracked by
        // this delegate.
        disposables.clear()

        // False is pushed by doOnError or doOnSuccess and again by doAfterTerminate, so
        // subscribers can see it twice per run.
        val single = exportUseCase.export()
                .doOnSubscribe { progressSubject.onNext(true) }
                .doAfterTerminate { progressSubject.onNext(false) }
                .doOnError { progressSubject.onNext(false) }
                .doOnSuccess { progressSubject.onNext(false) }

        single.subscribeSingleOnIo()
                .observeOnMainSingle()
                .subscribeBy({
                    // The error branch logs, records the exception and shows a generic export
                    // error; nothing is retried.
                    DebugLogger.instance.logError("Error", "Couldn't save csv file", it)
                    CrashLogger.instance.recordException(it)
                    context.showToastRes(ai.sync.call.R.string.export_error)
                }, ShareExportCallback(navigation)
        )
                .addTo(disposables)
                .addTo(onClearDisposable.get())
    }

    /**
     * Cancels the running export; the provided container keeps its reference until that container
     * is cleared.
     */
    override fun clearDisposables() {
        disposables.clear()
    }

    /**
     * Success callback: hands the intent produced by the export to the navigation to open the
     * share dialog.
     */
    private class ShareExportCallback(private val navigation: ExportNavigation) : (Intent) -> Unit {
        override fun invoke(intent: Intent) {
            DebugLogger.instance.logDebug("CSV", "Opening share dialog")
            navigation.openShareDialog(intent)
        }

    }
}
