/*
 * Loads a call's full details and republishes them through a stream that remembers the latest
 * value. loadCallInfo subscribes to the provider, passing it the contact link change feed, logs
 * each result and pushes it into a BehaviorSubject. callInfoStream exposes that subject read-only,
 * so late subscribers still get the most recent call info. The caller stops the load by disposing
 * the returned Disposable.
 */
package app.inject.presenter

import app.calls.CallInfoProvider
import app.lanvorix.CallFullInfo
import app.contact.details.ContactLinkChanges
import app.logging.Logger
import app.util2.subscribeObservableOnIo
import contact2.toContactLink as getContactLink
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

class DuringCallInfoRepository(
    private val callInfoUseCase: CallInfoProvider,
    private val contactLinkChanges: ContactLinkChanges,
) : DuringCallInfoSource {

    /**
     * Shared by every loadCallInfo call, so several loads feed one stream; once onError is
     * delivered the subject is terminated and later values are dropped.
     */
    private val callInfoSubject = io.reactivex.subjects.BehaviorSubject.create<CallFullInfo>()

    /**
     * hide() keeps callers from casting back to the subject and pushing values.
     */
    override val callInfoStream: Observable<CallFullInfo> = callInfoSubject.hide()

    override fun loadCallInfo(uuid: String): Disposable {
        return callInfoUseCase.observeCallInfo(uuid, contactLinkChanges.changes) {
            Logger.logWarning(TAG, "First emmit")
            // Seeds the link feed from the loaded contact only when nothing has been published, so
            // an existing link is kept.
            if (contactLinkChanges.currentLink == null) {
                contactLinkChanges.publish(it.contact.getContactLink())
            }
        }
            .doOnNext(::logCallInfo)
            .subscribeObservableOnIo()
            .subscribeBy(
                onNext = callInfoSubject::onNext,
                onError = callInfoSubject::onError,
            )
    }

    private fun logCallInfo(callInfo: CallFullInfo) {
        val contactLink = callInfo.contact.getContactLink()
        Logger.logDebug(TAG, "loadCallInfo: LINK $contactLink ")
    }

    companion object {
        private const val TAG = "DuringCallLoadCallInfoUseCase"
    }
}
