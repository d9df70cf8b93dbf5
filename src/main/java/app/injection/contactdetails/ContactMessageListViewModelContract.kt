/*
 * Defines what the message list UI observes and calls. The screen sets navigator so that clicks
 * can open other screens.
 */
package app.injection.contactdetails

import androidx.lifecycle.LiveData
import app.livedata.UnitLiveEvent

interface ContactMessageListViewModelContract {

    val listState: LiveData<ListState>

    val emptyEvent: UnitLiveEvent

    val closeEvent: UnitLiveEvent

    fun requestRemoveAll()

    fun refresh()

    fun onBackPressed()

    fun onContactInfoClick()

    fun onMessageClick(messageId: String)

    var navigator: ContactMessageNavigator?

}
