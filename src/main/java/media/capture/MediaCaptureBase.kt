/*
 * Shared base for camera capture screens. It keeps the captured media Uri across state saving and,
 * when a successful result with a matching request code returns, publishes that Uri as a
 * FilePicked tagged with the CAMERA source. onSaveInstanceState writes the Uri under
 * MEDIA_URI_KEY, onCreate reads it back, and onActivityResult uses it. Each subclass supplies
 * screenId as its request code, along with the relay that receives results.
 */
package media.capture

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.jakewharton.rxrelay2.Relay
import filepicker.FilePicked
import io.reactivex.disposables.CompositeDisposable
import app.attachment.AttachmentSource
import ui.screen.StatefulScreen
import com.tbruyelle.rxpermissions2.RxPermissions

abstract class MediaCaptureBase(
    private val fragment: Fragment,
    private val rxPermissions: RxPermissions,
    private val disposable: CompositeDisposable,
    private val resultSource: Relay<FilePicked>
) : StatefulScreen {

    abstract fun getResultSource(): Relay<FilePicked>

    /**
     * Stays null unless it is restored, and a matching result with a null Uri publishes nothing.
     */
    private var mediaUri: Uri? = null
    override val navigator: AttachmentSource = AttachmentSource.CAMERA

    override fun onCreate(savedInstanceState: Bundle?) {
        mediaUri = savedInstanceState?.getParcelable(MEDIA_URI_KEY)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Returns true for a matching successful result even when there is no Uri to publish. Any
        // other request code or result code returns false.
        return if (resultCode == Activity.RESULT_OK && requestCode == screenId) {
            mediaUri?.run {
                getResultSource().accept(
                    FilePicked(this, navigator)
                )
            }
            true
        } else {
            false
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        mediaUri?.run {
            outState.putParcelable(MEDIA_URI_KEY, this)
        }
    }

    companion object {
        private const val MEDIA_URI_KEY = "media_uri"
    }
}
