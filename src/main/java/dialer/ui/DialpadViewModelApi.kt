/*
 * Contract between the dialpad UI and its view model: LiveData for suggestions, the prefilled
 * number and back events, plus the callbacks the view invokes; navigation is assigned by the host.
 */
package dialer.ui

import androidx.lifecycle.LiveData
import app.livedata.UnitLiveEvent
import ia.SuggestedContactListener
import ia.SuggestionItem

interface DialpadViewModelApi : SuggestedContactListener {
    val contacts: LiveData<List<SuggestionItem>>
    val number: LiveData<String>
    val backHandler: UnitLiveEvent

    var navigation: DialpadNavigation?

    fun onSecretCode(secretCode: String)
    fun onNumberAction(number: String)
    fun onAddToContact(contactUuid: String, number: String)
    fun onSendMessage(number: String)
    fun onCallRequested(number: String)
    fun onBackPressed()
    fun onQueryChanged(query: String)
}
