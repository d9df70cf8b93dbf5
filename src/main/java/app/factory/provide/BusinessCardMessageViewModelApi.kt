/*
 * Contract the fragment relies on: one message LiveData, two one-shot events, and three
 * user-action callbacks.
 */
package app.factory.provide

import androidx.lifecycle.LiveData
import app.livedata.UnitLiveEvent
import app.businesscard2.BusinessCardMessage

interface BusinessCardMessageViewModelApi {
    val message: LiveData<BusinessCardMessage>
    val deleteEvent: UnitLiveEvent
    val closeEvent: UnitLiveEvent

    fun onDeleteClicked()
    fun confirmDelete()
    fun onBackPressed()
}
