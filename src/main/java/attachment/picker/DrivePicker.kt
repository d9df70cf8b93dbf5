/*
 * Drive picker: results whose request code equals 8 are wrapped with AttachmentSource.DRIVE and
 * emitted.
 */
package attachment.picker

import androidx.fragment.app.Fragment
import app.attachment.AttachmentSource
import com.jakewharton.rxrelay2.Relay
import filepicker.FilePicked

class DrivePicker(
    private val fragment: Fragment,
    private val source: Relay<List<FilePicked>>
) : AttachmentPicker(fragment, source) {

    override val screenId: Int = 8
    override val navigator: AttachmentSource = AttachmentSource.DRIVE
    /**
     * Returns the constructor relay, so the caller's subscribers receive picks directly.
     */
    override val pickedFiles: Relay<List<FilePicked>>
        get() = source
}
