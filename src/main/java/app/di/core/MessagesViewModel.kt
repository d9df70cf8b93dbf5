/*
 * Holds the saved message texts. It loads them once when created, most recently used first. Each
 * add, delete or edit is first confirmed through a dialog from navigation, then written through
 * MessageEditor. On completion it updates the LiveData in place rather than reloading. While
 * navigation is null, for example when the screen is paused, these actions do nothing. Every
 * subscription is added to the composite disposable.
 */
package app.di.core

import ai.sync.base.ui.mvvm.BaseViewModel
import androidx.lifecycle.MutableLiveData
import analytics.AnalyticsTracker
import app.message2.MessageActions
import app.util2.replaceElement
import app.util2.subscribeCompletableOnMain
import app.util2.subscribeMaybeOnMain
import message.editor.MessageEditor

class MessagesViewModel(private val messageUseCase: MessageEditor,
                                                      private val analyticsTracker: AnalyticsTracker
) : BaseViewModel(),
    MessagesHandler {

    override var navigation: MessageActions? = null
    override val messages = MutableLiveData<List<String>>()
    /**
     * With 6 messages stored, the next add shows the limit dialog instead.
     */
    private val maxMessages = 6

    init {
        loadMessages()
    }

    private fun loadMessages() {
        addToCompositeDisposable(
            messageUseCase.getAllMessage().subscribeMaybeOnMain {
                // Most recently used messages first
                messages.value = it.sortedByDescending { it.timeUse }
                    .map { it.message }
            }
        )
    }

    override fun onAddClick() {
        // A list not yet loaded counts as 0, so adding is allowed before loading finishes.
        if ((messages.value?.size ?: 0) >= maxMessages) {
            navigation?.showMessageLimitDialog()
            return
        }

        navigation?.showAddMessageDialog {
            addToCompositeDisposable(
                messageUseCase.add(it)
                    .subscribeCompletableOnMain {
                        // The new text is appended at the end, not placed by recency. If the list
                        // was never loaded, the value stays null.
                        messages.value = messages.value?.toMutableList()?.apply { add(it) }
                        analyticsTracker.trackEvent("sms_add_msg")
                    }
            )
        }
    }

    fun deleteMessage(msg: String) {
        navigation?.showDeleteConfirmation {
            addToCompositeDisposable(
                messageUseCase.remove(msg)
                    .subscribeCompletableOnMain {
                        // remove drops only the first entry equal to msg.
                        messages.value = messages.value?.toMutableList()?.apply { remove(msg) }
                    }
            )
        }
    }

    fun editMessage(msg: String) {
        navigation?.showEditMessageDialog(msg) { editedMsg ->
            addToCompositeDisposable(
                messageUseCase.replace(msg, editedMsg)
                    .subscribeCompletableOnMain {
                        messages.value = messages.value?.replaceElement(msg, editedMsg)
                    }
            )
        }
    }
}
