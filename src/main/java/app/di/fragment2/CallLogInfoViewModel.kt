package app.di.fragment2

import androidx.lifecycle.LiveData
import app.call.model.CallEvent

/**
 * View model interface for [CallLogInfoFragment] that defines the contract
 * for handling call log data display and interactions.
 */
interface CallLogInfoViewModel {
    fun load()
    fun onContactClick()
    val callLogItems: LiveData<List<CallEvent>>
    val callsCount: LiveData<Int>
    /**
     * Fires once for each onContactClick. The fragment opens the full call log of the contact it carries.
     */
    val phoneNumberEvent: LiveData<String>
    val showSeeAll: LiveData<Boolean>
}
