/*
 * Describes what the floating contact view model offers its view: mutable LiveData for display
 * fields such as title, number, tags and avatar, the tab to show, and close or finish signals,
 * plus actions for the view to call. It also takes tab events and tab state from
 * FloatingViewController and clear from Clearable; handleUpdate feeds in a new FloatingViewState.
 */
package app.fullreport.di2

import androidx.lifecycle.MutableLiveData
import app.calls2.FloatingViewState
import app.link.Link
import app.livedata.SingleLiveEvent
import app.tags.TagItem

interface ContactFloatingViewModel : FloatingViewController, Clearable {

		val phoneNumber: MutableLiveData<String>
		val subtitle: MutableLiveData<String>
		val title: MutableLiveData<String>
		val lockVisible: MutableLiveData<Boolean>
		val isLoading: MutableLiveData<Boolean>
		val bigSpamLabel: MutableLiveData<Boolean>
		val contactNameColor: MutableLiveData<Int>
		val finishEvent: MutableLiveData<Boolean>
		val contactTags: MutableLiveData<List<TagItem>>
		val avatarState: MutableLiveData<Link>

		val numberColor: MutableLiveData<Int>

		val callAction: MutableLiveData<FloatingTab>

		val closeEvent: MutableLiveData<Unit>

		val editableName: SingleLiveEvent<String>

		fun startMessenger()

		fun dismiss()

		fun onPageChanged()

		fun createMeeting()

		fun startReport()

		fun open(callId: String)

		fun clearSelection()

		val hasPendingChanges: Boolean

		fun handleUpdate(viewState: FloatingViewState)
}
