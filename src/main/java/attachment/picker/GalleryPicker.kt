/*
 * Gallery picker: results whose request code equals 6 are wrapped with AttachmentSource.GALLERY
 * and emitted.
 */
package attachment.picker

import androidx.fragment.app.Fragment
import app.attachment.AttachmentSource
import com.jakewharton.rxrelay2.Relay
import filepicker.FilePicked

class GalleryPicker(
    private val fragment: Fragment,
    private val source: Relay<List<FilePicked>>
) : AttachmentPicker(fragment, source) {

    override val screenId: Int = 6
    override val navigator: AttachmentSource = AttachmentSource.GALLERY
    /**
     * Returns the constructor relay, so the caller's subscribers receive picks directly.
     */
    override val pickedFiles: Relay<List<FilePicked>>
        get() = source
}
