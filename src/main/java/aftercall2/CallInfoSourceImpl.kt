/*
 * Loads full call info for the call UUID in the arguments and pushes each result into a
 * BehaviorSubject exposed as the stream. Contact link changes are passed into the loader. On its
 * first emission, the call's contact link is published, but only if no link is set yet.
 */
package aftercall2

import aftercall.di.AfterCallViewModel
import app.calls.CallInfoProvider
import app.lanvorix.CallFullInfo
import app.contact.details.ContactLinkChanges
import app.util2.subscribeObservableOnIo
import contact2.toContactLink
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import app.di4.NetworkInterceptors as AppLog

class CallInfoSourceImpl(
    private val args: AfterCallViewModel.Arguments,
    private val contactLinkChanges: ContactLinkChanges,
    private val callInfoUseCase: CallInfoProvider
) : CallInfoSource {
    /**
     * A BehaviorSubject replays its latest item, so late subscribers still get the current call
     * info; hide() stops callers from pushing into it.
     */
    private val callInfoSubject = BehaviorSubject.create<CallFullInfo>()
    override val callInfoStream = callInfoSubject.hide()


    /**
     * This is a getter, so each read starts a new subscription; keep the returned Disposable to
     * stop it.
     */
    override val disposable: Disposable
        get() = callInfoUseCase.observeCallInfo(
            uuid = args.callUuid,
            contactLinkChanges = contactLinkChanges.changes,
            onFirstEmmit = {
                AppLog.DebugLogger.logWarning("LoadCallInfoUseCase", "First emmit")
                if (contactLinkChanges.currentLink == null) {
                    contactLinkChanges.publish(it.contact.toContactLink())
                }
            }
        )
            .doOnNext {
                AppLog.DebugLogger.logDebug(
                    "LoadCallInfoUseCase",
                    "loadCallInfo: LINK ${it.contact.toContactLink()} "
                )
            }
            .subscribeObservableOnIo()
            .subscribeBy(onError = callInfoSubject::onError, onNext = callInfoSubject::onNext)


    companion object
}
