package attachment.picker

import androidx.fragment.app.Fragment
import app.attachment.AttachmentSource
import do_.d_2
import filepicker.FilePicked

class GalleryPicker(
    private val fragment: Fragment,
    private val source: d_2<List<FilePicked>>
) : AttachmentPicker(fragment, source) {

    /**
     * Matched against requestCode, so it must differ from the other pickers' ids (7, 8).
     */
    override val screenId: Int = 6
    override val navigator: AttachmentSource = AttachmentSource.GALLERY
    override val pickedFiles: d_2<List<FilePicked>>
        get() = source
}
