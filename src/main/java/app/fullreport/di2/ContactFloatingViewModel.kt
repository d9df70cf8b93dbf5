package app.fullreport.di2

import androidx.lifecycle.MutableLiveData
import app.calls2.FloatingViewState
import app.link.Link
import app.livedata.SingleLiveEvent
import app.tags.TagItem

/**
 * Adds Clearable so a holder can release the model through clear() without knowing its concrete
 * type.
 */
interface ContactFloatingViewModel : FloatingViewController, Clearable {

		val phoneNumber: MutableLiveData<String>
		val title2: MutableLiveData<String>
		val subtitle: MutableLiveData<String>
		val isVisible: MutableLiveData<Boolean>
		val isLoading: MutableLiveData<Boolean>
		val isOverlayShown: MutableLiveData<Boolean>
		val pendingCount: MutableLiveData<Int>
		val isCollapsed: MutableLiveData<Boolean>
		val contacts: MutableLiveData<List<TagItem>>
		val callInfo: MutableLiveData<Link>

		val selectedPosition: MutableLiveData<Int>

		val currentTab: MutableLiveData<FloatingTab>

		/**
		 * The emitted Unit carries no data. Only the emission itself signals the close.
		 */
		val closeEvent: MutableLiveData<Unit>

		val inputText: SingleLiveEvent<String>

		fun reload()

		fun dismiss()

		fun onPageChanged()

		fun showFloatingView()

		fun closeFloatingView()

		fun selectPhone(tag: String)

		fun clearSelection()

		fun hasPendingChanges(): Boolean

		fun handleUpdate(viewState: FloatingViewState)
}
