package attachment.picker

import androidx.fragment.app.Fragment
import app.attachment.AttachmentSource
import do_.d_2
import filepicker.FilePicked

class StoragePicker(
    private val fragment: Fragment,
    private val source: d_2<List<FilePicked>>
) : AttachmentPicker(fragment, source) {

    /**
     * Matched against requestCode, so it must differ from the other pickers' ids (6, 8).
     */
    override val screenId: Int = 7
    override val navigator: AttachmentSource = AttachmentSource.STORAGE
    override val pickedFiles: d_2<List<FilePicked>>
        get() = source
}
