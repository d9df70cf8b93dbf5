/*
 * Declares the editing contract shared by the card editor. It exposes LiveData the screen observes
 * for closing, progress, unsaved changes, language and images, plus callbacks the screen calls on
 * user actions.
 */
package app.businesscard.editstate

import android.net.Uri
import androidx.lifecycle.LiveData
import app.livedata.UnitLiveEvent

interface BaseEditViewModel {
    val close: UnitLiveEvent
    val showProgress: LiveData<Boolean>
    val hasChanges: LiveData<Boolean>

    val language: LiveData<Language>
    val photo: LiveData<Uri>
    val background: LiveData<Uri>

    fun onPhotoSelected(image: Uri?)
    fun onBackgroundSelected(image: Uri?)

    fun onCompanyChanged(company: String?)

    fun onSaveClick()

    fun onRetry()

    fun onShareClick()

    fun onBackgroundClick()

    fun onPhotoClick()

    fun onSendClick()

    fun onBackPressed()
}
