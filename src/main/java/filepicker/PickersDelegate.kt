/*
 * Gathers the photo, video, drive, gallery and storage pickers and passes each lifecycle call on
 * to them. The two capture pickers publish single FilePicked values on filePickedSubject. The
 * other three publish lists on pickedListSubject, and callers read results from those relays.
 */
package filepicker

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.contacts.AppLogger
import app.util2.newLazy
import attachment.picker.DrivePicker
import attachment.picker.GalleryPicker
import attachment.picker.StoragePicker
import media.capture.PhotoCapture
import media.capture.VideoCapture
import com.tbruyelle.rxpermissions2.RxPermissions
import ui.screen.ScreenLifecycle

class PickersDelegate(val fragment: Fragment, val rxPermissions: RxPermissions) :
    ScreenLifecycle {

    /**
     * BehaviorRelay keeps the latest value and replays it to each new subscriber, so a result
     * picked before anyone subscribes is still delivered.
     */
    val filePickedSubject = com.jakewharton.rxrelay2.BehaviorRelay.create<FilePicked>()
    val pickedListSubject = com.jakewharton.rxrelay2.BehaviorRelay.create<List<FilePicked>>()
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    private val pickers = newLazy {
        arrayOf(
            PhotoCapture(fragment, rxPermissions, disposables, filePickedSubject),
            VideoCapture(fragment, rxPermissions, disposables, filePickedSubject),
            DrivePicker(fragment, pickedListSubject),
            GalleryPicker(fragment, pickedListSubject),
            StoragePicker(fragment, pickedListSubject)
        ).toList()
    }

    fun dispose() {
        // clear disposes the current subscriptions but leaves the container usable, so capture
        // pickers can add new ones later.
        disposables.clear()
    }

    private fun getPickers() = pickers.value

    override fun onCreate(bundle: Bundle?) {
        getPickers().forEach { it.onCreate(bundle) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // firstOrNull stops at the first picker that returns true, so later pickers never see a
        // result that an earlier one claimed; the array order sets the priority.
        val handler = getPickers().firstOrNull {
            it.onActivityResult(requestCode, resultCode, data)
        }
        if (handler != null) {
            AppLogger.logInfo("PickersDelegate", "onActivityResult: handled by ${handler.javaClass.simpleName}")
            return true
        }
        return false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        getPickers().forEach { it.onSaveInstanceState(outState) }
    }

    companion object {
    }
}
