/*
 * Declares what a screen must offer to show contacts and messages, run requests by query and
 * channel, and report picked results back as observable streams.
 */
package app.content2

import androidx.lifecycle.LiveData
import contact.phone.ContactInfo
import app.dialer.ContactActionRouter
import app.inject.viewmodel.MainFragment
import app.livedata.SingleEvent
import app.navigation2.MainNavigation
import app.sms.SmsType
import app.rendatec.MessageReceiver
import app.task.navigation.TaskNavigator
import kotlin.Pair
import io.reactivex.Observable
import com.tbruyelle.rxpermissions2.RxPermissions

interface ContentView {
   /**
    * Both collaborator setters accept null.
    */
   fun setPlaybackListener(playbackListener: ContactActionRouter?)

   fun setNavigator(navigator: MainNavigation?)

   /**
    * Takes a phone string, the contact, a flag and the channel to act through.
    */
   fun playTrack(phone: String, entity: ContactInfo, ignored: Boolean, channel: TaskNavigator.ContactChannel)

   fun setLoading(isLoading: Boolean)

   fun requestData(query: String, channel: TaskNavigator.ContactChannel)

   fun dismissDialog()

   fun observeUnreadCount(): Observable<Int>

   fun onItemSelected(entity: RxPermissions?)

   fun showList(items: List<MessageReceiver>, title: String, type: SmsType)

   fun clearSelection()

   /**
    * Each event pairs a contact with the channel it came from.
    */
   fun getResults(): LiveData<SingleEvent<Pair<ContactInfo, TaskNavigator.ContactChannel>>>

   fun showEmptyState()

   fun refreshList()

   fun onResume()

   fun hideKeyboard()

   fun finishScreen()
   fun showBanner(tab: MainFragment.MainTab?)
}
