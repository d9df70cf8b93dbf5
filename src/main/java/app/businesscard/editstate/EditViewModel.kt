/*
 * Declares the full contract of the card editor's view model, extending BaseEditViewModel. The
 * screen observes LiveData for the item list, section values, site availability, errors and
 * one-shot events. It forwards each edit, click and lifecycle step to the matching callback.
 * Presenter and permission helpers are attached from outside through attachPresenter and
 * attachPermissions.
 */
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

interface EditViewModel : BaseEditViewModel {
    val phonesItemsRange: LiveData<Range>

    val message: LiveData<EditItem.SmsMessage>
    /**
     * Combines whether the card is being created or edited with the card's Mode, so both arrive in
     * one emission.
     */
    val editMode: LiveData<Pair<EditMode, Mode>>

    val siteSlug: LiveData<String>
    val showSiteNotAvailable: UnitLiveEvent
    val hideKeyboard: UnitLiveEvent
    val showDiscardChangesDialog: UnitLiveEvent
    val photoCleared: UnitLiveEvent
    val backgroundCleared: UnitLiveEvent
    val openPhotoPicker: LiveData<Boolean>
    /**
     * Unlike the Boolean photo and background pickers, the language picker emits a String value.
     */
    val openLanguagePicker: LiveData<String>
    val openBackgroundPicker: LiveData<Boolean>

    fun onPhoneVisibilityChanged(isVisible: Boolean)
    fun onOpeningHoursChanged(openingHours: EnumMap<DayOfWeek, SelectableTimes>)
    fun onNameChanged(name: String?)
    fun onJobTitleChanged(jobTitle: String?)
    fun onAboutEdited(about: String?)
    fun onAboutChanged(about: String?)
    fun onMessageEdited(message: String?)
    fun onSiteChanged(site: String)
    fun onSiteTextChanged(value: String?)
    fun onRemoveOpeningHours()
    fun onEmailChanged(email: String?)
    /**
     * The position is the row's adapter position; the view model turns it into the phone's index.
     */
    fun onPhoneValueChanged(value: String?, position: Int)
    fun onPhoneTypeChanged(type: PhoneType, position: Int)
    fun onPersonUrlChanged(url: String?, position: Int)
    fun onAddressClick()
    fun onRemoveAddress()
    /**
     * Social network rows report the entered username together with a type, which may be null.
     */
    fun onSocialNetworkChanged(username: String?, type: SocialNetworkType?, position: Int)
    fun getPhoneVisibilityPosition(): Int
    fun isFirstPhone(position: Int): Boolean
    /**
     * Pairs with onViewCreated, which also accepts a null Bundle when there is no saved state.
     */
    fun onSaveInstanceState(outState: Bundle)
    fun onResume()
    fun onLanguageClick()
    fun onLanguageSelected(languageCode: String?)
    fun onMessageClick()
    fun onMessageChanged(message: String?)
    fun onAboutClick()
    fun onOpeningHoursClick()
    fun onThemeColorClick()
    fun onHelpClick()
    fun onRemovePhoto()
    fun onRemoveBackground()
    fun onSendCardAndClose()
    fun getColumnCount(): Int

    /**
     * Receives a full Address, while onAddressClick and onRemoveAddress take no arguments and
     * address exposes the current value.
     */
    fun onAddressSelected(address: Address)

    // ===== UI State LiveData =====
    val siteAvailability: LiveData<Pair<String, Boolean>>

    // ===== Events =====
    val siteNotAvailableError: LiveData<Unit>
    /**
     * These errors are plain LiveData<Unit>, whereas showError, showNoInternet and the base close
     * event use UnitLiveEvent.
     */
    val siteTooShortError: LiveData<Unit>
    val invalidEmailError: LiveData<Unit>
    val invalidSocialNetworkError: LiveData<Unit>
    val invalidWebsiteError: LiveData<Unit>
    val cardNotPublished: LiveData<Unit>
    val cardInPreview: LiveData<Unit>
    val publishNotAllowed: LiveData<Unit>

    val showError: UnitLiveEvent

    val showNoInternet: UnitLiveEvent

    // ===== List/Items handling =====
    val list: LiveData<List<EditItem>>
    val about: LiveData<EditItem.BusinessDescription>
    val openingHours: LiveData<EditItem.OpeningHours>
    val address: LiveData<Address>

    // ===== Card state handling =====
    val themeColor: LiveData<ThemeColor>
    fun onViewCreated(savedInstanceState: Bundle?)

    /**
     * Takes a nullable CardEditListener, so implementations must accept a null presenter.
     */
    fun attachPresenter(presenter: CardEditListener?)

    fun onAnimationEnd()

    /**
     * Also nullable; RxPermissions is the helper from the RxPermissions library for requesting
     * runtime permissions.
     */
    fun attachPermissions(rxPermissions: RxPermissions?)
}
