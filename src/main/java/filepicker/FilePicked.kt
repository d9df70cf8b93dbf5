/*
 * Pairs a picked file's Uri with the AttachmentSource it came from.
 */
package filepicker

import android.net.Uri
import app.attachment.AttachmentSource

data class FilePicked(
    val uri: Uri,
    val source: AttachmentSource
)
