/*
 * Loads one business card message by the id in Args, marks it seen, and deletes it after
 * confirmation. It exposes the results as LiveData and one-shot events. All three Rx chains start
 * in init and are held in BaseViewModel's composite disposable. Loading and deleting run on the io
 * scheduler and deliver on the main thread. A finished delete, a missing message and a back press
 * all end in closeEvent.
 */
package app.factory.provide

import ai.sync.base.ui.mvvm.BaseViewModel
import androidx.lifecycle.MutableLiveData
import app.businesscard2.BusinessCardMessage
import app.businesscard3.BusinessCardMessageRepository
import app.livedata.UnitLiveEvent
import app.messages.usecase.GetMessageUseCase
import app.messages.usecase.RemoveMessagesUseCase
import app.factory.provide.BusinessCardMessageFragment.Args
import app.util2.observeOnMainCompletable
import app.util2.observeOnMainSingle
import app.util2.subscribeCompletableLogged
import app.util2.subscribeSingleOnIo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import com.gojuno.koptional.Some as Failure
import com.gojuno.koptional.None

class BusinessCardMessageViewModel(
    private val args: Args,
    getBusinessCardUseCase: GetMessageUseCase,
    removeMessageUseCase: RemoveMessagesUseCase,
    businessCardMessagesRepository: BusinessCardMessageRepository,
) : BaseViewModel(), BusinessCardMessageViewModelApi {
    override val message = MutableLiveData<BusinessCardMessage>()
    override val closeEvent = UnitLiveEvent()
    override val deleteEvent = UnitLiveEvent()

    /**
     * A PublishSubject keeps no values, so a confirmation only counts once the delete chain is
     * subscribed, which happens in init.
     */
    private val deleteSubject = PublishSubject.create<Unit>()

    init {
        // Marking the message as seen runs on its own, and its outcome does not hold back loading
        // or deleting.
        addToCompositeDisposable(
            businessCardMessagesRepository.markSeen(args.messageId)
                .subscribeCompletableLogged()
        )

        // A failed lookup becomes None, so an error is handled like a missing message: closeEvent
        // fires and the fragment finishes its activity.
        val messageSingle =
            getBusinessCardUseCase.getMessage(args.messageId)
                .onErrorReturn { None }

        addToCompositeDisposable(
            messageSingle
                .subscribeSingleOnIo()
                .observeOnMainSingle()
                .subscribeBy {
                    // Failure is the import alias of koptional Some, so this branch carries the
                    // found message. Its value is set on the main thread after
                    // observeOnMainSingle.
                    when (it) {
                        is Failure -> message.value = it.value
                        None -> closeEvent.trigger()
                    }
                }
        )

        // take(1) makes only the first confirmation delete. If the removal fails, the chain
        // resubscribes so a later confirmDelete can try again.
        val deleteCompletable = deleteSubject.take(1)
            .map {
                args.messageId
            }
            .subscribeOn(Schedulers.io())
            .flatMapCompletable { messageId ->
                removeMessageUseCase.removeMessage(messageId)
            }
            .retry()

        // Only completion is handled. Because of retry, a failed removal never reaches here, and a
        // successful one closes the screen.
        addToCompositeDisposable(
            deleteCompletable
                .observeOnMainCompletable()
                .subscribeBy { closeEvent.trigger() }
        )
    }

    /**
     * This only asks for confirmation through deleteEvent; nothing is removed until confirmDelete.
     */
    override fun onDeleteClicked() {
        deleteEvent.trigger()
    }

    override fun confirmDelete() {
        deleteSubject.onNext(Unit)
    }

    override fun onBackPressed() {
        closeEvent.trigger()
    }
}
