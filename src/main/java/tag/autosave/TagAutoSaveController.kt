/*
 * Sets or clears a tag's auto-save flag through the tag repository, and asks for the
 * WRITE_CONTACTS permission first when enabling. The permission and update streams are wrapped
 * with the project's subscribe-on-io and observe-on-main helpers. Their subscriptions are
 * collected so that clearDisposables cancels any that are still running. After a successful update
 * it calls onComplete and then asks the export scheduler for a contacts export.
 */
package tag.autosave

import analytics.EventSink
import android.Manifest
import app.collab.talvimex.CollabTagBoardRepository
import app.contacts.device.ContactExportScheduler
import app.di4.DebugLogger
import app.tags.Tag
import app.util2.observeOnMainCompletable
import app.util2.observeOnMainSingle
import app.util2.subscribeCompletableOnIo
import app.util2.subscribeSingleOnIo
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

class TagAutoSaveController(
    private val tagsUseCase: CollabTagBoardRepository,
    private val exportContactsManager: ContactExportScheduler,
    private val analyticsTracker: EventSink
) {
    private val disposables = CompositeDisposable()

    fun requestAutoSave(
        rxPermissions: com.tbruyelle.rxpermissions2.RxPermissions?,
        permissionDeniedCallback: PermissionDeniedCallback?,
        tag: Tag,
        isAutoSaveEnabled: Boolean,
        onComplete: () -> Unit
    ) {
        DebugLogger.instance.logInfo("TAG_BOARD", "onSetAutoSave: ${tag.title} : $isAutoSaveEnabled")

        if (isAutoSaveEnabled) {
            // Enabling needs contacts write access; disabling goes straight to the update.
            checkContactsPermission(rxPermissions, permissionDeniedCallback) {
                setAutoSave(tag, isAutoSaveEnabled, onComplete)
            }
        } else {
            setAutoSave(tag, isAutoSaveEnabled, onComplete)
        }
    }

    private fun checkContactsPermission(
        rxPermissions: com.tbruyelle.rxpermissions2.RxPermissions?,
        permissionDeniedCallback: PermissionDeniedCallback?,
        doOnAccess: () -> Unit
    ) {
        // With a null rxPermissions nothing is requested, the update never runs, and no denial is
        // reported.
        rxPermissions?.requestEachCombined(Manifest.permission.WRITE_CONTACTS)
            ?.singleOrError()
            ?.subscribeSingleOnIo()
            ?.observeOnMainSingle()?.subscribe { result ->
                onContactsPermissionResult(doOnAccess, permissionDeniedCallback, result)
            }?.also {
                // Kept so clearDisposables can cancel a permission request that has not finished.
                it.addDisposable()
            }
    }

    private fun onContactsPermissionResult(
        doOnAccess: () -> Unit,
        permissionDeniedCallback: PermissionDeniedCallback?,
        result: com.tbruyelle.rxpermissions2.Permission
    ) {
        // Any result that is not granted goes to the optional denial callback.
        if (result.granted) {
            doOnAccess.invoke()
        } else {
            permissionDeniedCallback?.onPermissionDenied()
        }
    }

    private fun setAutoSave(tag: Tag, isAutoSaveEnabled: Boolean, onComplete: () -> Unit) {
        DebugLogger.instance.logInfo("TAG_BOARD", "setAutoSave: ${tag.title} : $isAutoSaveEnabled")

        // The event is tracked before the update starts, so it is recorded even if the update
        // fails.
        analyticsTracker.trackEvent(if (isAutoSaveEnabled) "auto_save_tag" else "cancel_auto_save")
        // doOnComplete runs onComplete before the export request. On error neither runs, and the
        // error only reaches AutoSaveErrorLogger.
        tagsUseCase.updateTag(tag, isAutoSaveEnabled)
            .subscribeCompletableOnIo()
            .observeOnMainCompletable()
            .doOnComplete { onComplete.invoke() }
            .subscribeBy(onError = AutoSaveErrorLogger, onComplete = { exportContactsManager.requestExport() })
            .also { it.addDisposable() }
    }

    fun clearDisposables() {
        // clear() disposes current subscriptions but leaves the container usable, so later
        // requests still work.
        disposables.clear()
    }

    fun Disposable.addDisposable(): Disposable {
        disposables.add(this)
        return this
    }

    /**
     * Used as the onError handler: it logs the error and goes no further.
     */
    private object AutoSaveErrorLogger : (Throwable) -> Unit {
        override fun invoke(t: Throwable) {
            DebugLogger.instance.logError("onSetAutoSave", throwable = t)
        }
    }
}
