/*
 * Contract between the business details screen and its view model: an observable description, a
 * change flag and one-shot close and discard events, plus input callbacks and hooks for saving and
 * restoring state.
 */
package app.businesscard.injection

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.livedata.UnitLiveEvent

interface BusinessDetailsViewModelContract {
    val description: MutableLiveData<String>
    val hasChanges: MutableLiveData<Boolean>
    val closeAction: UnitLiveEvent
    val confirmDiscardAction: UnitLiveEvent

    fun setResultListener(resultListener: BusinessDetailsResultListener?)

    fun onDescriptionChanged(description: String?)
    fun onDoneClicked()
    fun onBackPressed()

    fun onSaveInstanceState(outState: Bundle)
    fun restoreState(arguments: Bundle?)
}
