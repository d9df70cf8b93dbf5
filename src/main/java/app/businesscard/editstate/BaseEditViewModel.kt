package app.businesscard.editstate

import android.net.Uri
import androidx.lifecycle.LiveData
import app.livedata.UnitLiveEvent

/**
 * Shared surface for card editors: LiveData that the screen observes, one-shot commands, and
 * callbacks for user actions.
 */
interface BaseEditViewModel {
    val title: LiveData<String>
    val backCommand: UnitLiveEvent
    val doneCommand: UnitLiveEvent
    val isLoading: LiveData<Boolean>
    val isSaving: LiveData<Boolean>

    val language: LiveData<Language>
    val logoUriData: LiveData<Uri?>
    val backgroundUriData: LiveData<Uri?>

    fun onLogoSelected(uri: Uri)
    fun onBackgroundSelected(uri: Uri)

    fun onCompanyChanged(companyName: String?)

    fun onSaveClicked()

    fun onRetryClicked()

    fun onPreviewClicked()

    fun onCloseClicked()

    fun onDiscardClicked()

    fun onResumeEditing()

    fun onDoneClicked()

    fun onBackClicked()
}
