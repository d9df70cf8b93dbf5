package app.businesscard.editstate

import ai.sync.calls.businesscard.data.DayOfWeek
import ai.sync.calls.businesscard.data.Mode
import ai.sync.calls.businesscard.data.PhoneType
import ai.sync.calls.businesscard.feature.edit.EditItem
import android.os.Bundle
import androidx.lifecycle.LiveData
import app.livedata.UnitLiveEvent
import app.location.Address
import model.SocialNetworkType
import app.schedule.model.SelectableTimes
import com.tbruyelle.rxpermissions2.RxPermissions
import java.util.EnumMap

/**
 * Adds the single-card editor's items, commands and per-field callbacks to the base editor
 * surface.
 */
interface EditViewModel : BaseEditViewModel {
    val state: LiveData<Range>

    val smsMessageItem: LiveData<EditItem.SmsMessage>
    /**
     * Each emission pairs the editor mode with the card's Mode.
     */
    val modeChanges: LiveData<Pair<EditMode, Mode>>

    val selectedTabIndex: Int

    val editCommand: UnitLiveEvent
    val openPreviewCommand: UnitLiveEvent
    val shareAction: UnitLiveEvent
    val closeAction: UnitLiveEvent
    val resetCommand: UnitLiveEvent
    val refreshCommand: UnitLiveEvent

    fun loadCard(uuid: String)

    fun setPublicVisibility(isPublic: Boolean)
    fun setOpeningHours(openingHours: EnumMap<DayOfWeek, SelectableTimes>)
    fun onCompanyNameChanged(companyName: String?)
    fun onNameChanged(name: String?)
    fun onJobTitleChanged(jobTitle: String?)
    fun onDescriptionChanged(description: String?)
    fun onSearchQueryChanged(query: String?)
    fun setSearchText(text: String?)
    fun onAddressChanged(address: String?)
    fun onCancel()
    fun onEmailChanged(email: String?)
    /**
     * The index selects which entry in the phone list is changed.
     */
    fun onPhoneNumberChanged(number: String?, index: Int)
    fun onPhoneItemChanged(item: String?, index: Int)
    fun onPhoneTypeSelected(type: PhoneType, index: Int)
    fun onAddPhone()
    fun onEmailEntered(email: String?)
    fun onAddEmail()
    fun onWebsiteChanged(url: String?)
    fun onAddWebsite()
    /**
     * The social network type may be null, as well as the URL.
     */
    fun onSocialNetworkChanged(url: String?, socialNetwork: SocialNetworkType?, index: Int)
    fun getItemCount(): Int
    fun canRemoveItem(position: Int): Boolean
    /**
     * Pairs with onRestoreState, which also accepts a null Bundle when there is no saved state.
     */
    fun onSaveInstanceState(bundle: Bundle)
    fun onUpClicked()
    fun onBackPressed()
    fun onRestoreDefaults()
    fun onPreviewRequested()
    fun onRetry()
    fun onResume()

    fun onDiscardChanges()

    fun onSaveDraft()

    fun onAddressSelected(address: Address)

    // ===== UI State LiveData =====
    val isInProgress: LiveData<Boolean>
    val isSaveEnabled: LiveData<Boolean>
    val showLoading: LiveData<Unit>
    val navigateToPreview: LiveData<Unit>
    val navigateBack: LiveData<Unit>
    val selectedAddress: LiveData<Address>
    val siteAvailability: LiveData<Pair<String, Boolean>>

    // ===== Events =====
    val showCardCreated: LiveData<Unit>

    val showError: LiveData<Unit>

    val showDiscardPrompt: LiveData<Unit>

    val cardSaved: LiveData<Unit>

    val showValidationError: LiveData<Unit>

    val errorMessage: LiveData<String>

    // ===== List/Items handling =====
    fun getItems(): LiveData<List<EditItem>>
    val businessDescriptionItem: LiveData<EditItem.BusinessDescription>
    val openingHoursItem: LiveData<EditItem.OpeningHours>

    // ===== Card state handling =====
    fun getColor(): LiveData<ThemeColor?>
    fun onRestoreState(savedInstanceState: Bundle?)

    /**
     * A null listener is accepted.
     */
    fun addChangeListener(changeListener: CardEditListener?)

    fun onAnimationEnd()

    /**
     * The argument is nullable.
     */
    fun addSubscription(subscribeForAvailableShellResults: RxPermissions?)
}
