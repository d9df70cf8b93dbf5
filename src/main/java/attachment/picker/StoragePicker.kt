/*
 * Storage picker: results whose request code equals 7 are wrapped with AttachmentSource.STORAGE
 * and emitted.
 */
package attachment.picker

import androidx.fragment.app.Fragment
import app.attachment.AttachmentSource
import com.jakewharton.rxrelay2.Relay
import filepicker.FilePicked

class StoragePicker(
    private val fragment: Fragment,
    private val source: Relay<List<FilePicked>>
) : AttachmentPicker(fragment, source) {

    override val screenId: Int = 7
    override val navigator: AttachmentSource = AttachmentSource.STORAGE
    /**
     * Returns the constructor relay, so the caller's subscribers receive picks directly.
     */
    override val pickedFiles: Relay<List<FilePicked>>
        get() = source
}
