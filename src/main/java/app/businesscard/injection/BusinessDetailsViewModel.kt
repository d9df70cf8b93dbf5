/*
 * Holds the edited description for the business details screen and compares it with the value
 * passed in args to decide whether Back closes at once or asks to discard changes. The state lives
 * in a parcelable ViewState that is saved through onSaveInstanceState. restoreState must be called
 * to reload that state and push its values into the LiveData. Done hands the current text to
 * whichever listener was set.
 */
package app.businesscard.injection

import ai.sync.base.ui.mvvm.BaseViewModel
import ai.sync.calls.businesscard.feature.businessdetails.BusinessDetailsFragment
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.livedata.UnitLiveEvent

class BusinessDetailsViewModel(private val args: BusinessDetailsFragment.Args?) : BaseViewModel(), BusinessDetailsViewModelContract {

    companion object

    private var listener: BusinessDetailsResultListener? = null

    override val description = MutableLiveData<String>()
    override val hasChanges = MutableLiveData<Boolean>()
    override val closeAction = UnitLiveEvent()
    override val confirmDiscardAction = UnitLiveEvent()

    /**
     * Starts from the argument's description, so an untouched screen reports no changes; null args
     * give null here.
     */
    private var viewState = ViewState(description = args?.description)

    private fun refreshState() {
        // A null description leaves the LiveData untouched.
        viewState.description?.let { description.value = it }
        hasChanges.value = hasChanges()
    }

    private fun hasChanges(): Boolean {
        return viewState.description != args?.description
    }

    override fun onDescriptionChanged(description: String?) {
        viewState.description = description

        hasChanges.value = hasChanges()
    }

    override fun onDoneClicked() {
        listener?.returnDescription(viewState.description)
    }

    override fun onBackPressed() {
        if (hasChanges()) {
            confirmDiscardAction.trigger()
        } else {
            closeAction.trigger()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("key-view-state", viewState)
    }

    override fun restoreState(bundle: Bundle?) {
        if (bundle != null) {
            bundle.getParcelable<ViewState>("key-view-state")
                    ?.let { viewState = it }
        }
        refreshState()
    }

    override fun setResultListener(listener: BusinessDetailsResultListener?) {
        this.listener = listener
    }
}
