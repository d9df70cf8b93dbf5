package attachment.picker

import androidx.fragment.app.Fragment
import app.attachment.AttachmentSource
import do_.d_2
import filepicker.FilePicked

class DrivePicker(
    private val fragment: Fragment,
    private val source: d_2<List<FilePicked>>
) : AttachmentPicker(fragment, source) {

    /**
     * Matched against requestCode, so it must differ from the other pickers' ids (6, 7).
     */
    override val screenId: Int = 8
    override val navigator: AttachmentSource = AttachmentSource.DRIVE
    override val pickedFiles: d_2<List<FilePicked>>
        get() = source
}
