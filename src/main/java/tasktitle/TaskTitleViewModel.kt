/*
 * The contract between the title screen and its view model: three observable outputs and three
 * input calls.
 */
package tasktitle

import androidx.lifecycle.MutableLiveData
import app.livedata.HolderLiveData
import app.livedata.UnitLiveEvent

interface TaskTitleViewModel {
    val titleState: HolderLiveData<String>
    val doneVisible: MutableLiveData<Boolean>
    val saveEvent: UnitLiveEvent

    fun onTextChanged(text: String)

    fun onDoneClick()

    fun onDestroy()
}
