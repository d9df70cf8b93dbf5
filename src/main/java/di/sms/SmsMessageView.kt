/*
 * Defines the contract for the SMS message screen: LiveData for the text and the unsaved-changes
 * flag, one-shot discard events, and calls for editing, submitting, back presses, and saving or
 * restoring state.
 */
package di.sms

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.livedata.UnitLiveEvent

interface SmsMessageView {

    val confirmDiscardAction: UnitLiveEvent
    val discardAction: UnitLiveEvent
    val hasChanges: MutableLiveData<Boolean>
    val message: MutableLiveData<String>

    fun updateMessage(message: String?)

    fun setResultListener(listener: MessageResultListener?)

    fun submit()

    fun onBackPressed()

    fun onSaveInstanceState(outState: Bundle)

    fun restoreState(savedInstanceState: Bundle?)
}
