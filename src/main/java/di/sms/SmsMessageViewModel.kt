/*
 * Holds the edited SMS text in a parcelable ViewState that starts from the args message. It
 * publishes the text and an unsaved-changes flag through LiveData. On back it fires either the
 * confirm-discard event or the discard event, and on submit it hands the text to the result
 * listener. restoreState must run before message and hasChanges hold values, since only
 * publishState fills them.
 */
package di.sms

import ai.sync.base.ui.StringResources
import ai.sync.base.ui.mvvm.BaseViewModel
import ai.sync.call.R
import ai.sync.calls.businesscard.feature.smsmessage.SmsMessageFragment
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.livedata.UnitLiveEvent

class SmsMessageViewModel(
    private val context: Context,
    private val args: SmsMessageFragment.Args?
) : BaseViewModel(),
    SmsMessageView {

    private var viewState: ViewState = ViewState(message = args?.message)

    private fun publishState() {
        // A null message shows the default resource text, but viewState keeps null.
        message.value = viewState.message ?: getDefaultMessage()
        hasChanges.value = hasUnsavedChanges()
    }

    private fun getDefaultMessage(): String {
        return StringResources.getString(context, R.string.business_card_manually_assistant_message)
    }

    /**
     * With args message "Hi", an edit to "Hi!" counts as a change. Without args, null or text
     * equal to the default text counts as no change.
     */
    private fun hasUnsavedChanges(): Boolean {
        return if (args?.message != null) {
            viewState.message != args.message
        } else {
            viewState.message != null && viewState.message != getDefaultMessage()
        }
    }

    override val message: MutableLiveData<String> = MutableLiveData()
    override val discardAction: UnitLiveEvent = UnitLiveEvent()

    override val hasChanges: MutableLiveData<Boolean> = MutableLiveData()

    override val confirmDiscardAction: UnitLiveEvent = UnitLiveEvent()

    private var resultListener: MessageResultListener? = null

    /**
     * Only hasChanges is republished here; the message LiveData is not reassigned.
     */
    override fun updateMessage(message: String?) {
        viewState.message = message
        hasChanges.value = hasUnsavedChanges()
    }

    override fun setResultListener(listener: MessageResultListener?) {
        this.resultListener = listener
    }

    override fun submit() {
        // This sends viewState.message, which can be null when nothing was typed and no args were
        // given. With no listener set, nothing happens.
        getResultListener()?.onMessageResult(viewState.message)
    }

    override fun onBackPressed() {
        // The event is chosen first and then triggered, so each back press fires exactly one of
        // the two.
        if (hasUnsavedChanges()) {
            confirmDiscardAction
        } else {
            discardAction
        }.trigger()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("key-view-state", viewState)
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        // A null bundle, or one without a saved state, keeps the state built from args before
        // publishing.
        savedInstanceState?.run {
            getParcelable<ViewState>("key-view-state")?.let { viewState = it }
        }
        publishState()
    }

    fun getResultListener(): MessageResultListener? = resultListener

    companion object
}
