/*
 * Contract between AfterCallPageScreen and the object holding its state. Its LiveData feeds the
 * page's text and buttons, and its on* callbacks receive user input.
 */
package app.aftercall3

import androidx.lifecycle.MutableLiveData
import app.livedata.UnitLiveEvent

interface AfterCallViewModel {
    val router: UnitLiveEvent
    val name: MutableLiveData<String>
    val title: MutableLiveData<String>
    val hint: MutableLiveData<String>
    val isSkipVisible: MutableLiveData<Boolean>

    fun onNameChanged(text: String)
    fun onConfirm()
    fun onSkipClick()
    fun onPause(): MutableLiveData<Boolean>
    fun onDestroy()
}
