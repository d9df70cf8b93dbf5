/*
 * Sends the bytes behind a content URI as an OkHttp request body, opening them through the
 * ContentResolver only when the body is written.
 */
package app.backup

import android.content.Context
import android.net.Uri
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

data class InputStreamRequestBody(
    private val context: Context,
    private val uri: Uri,
    private val contentType: MediaType? = null,
) : RequestBody() {
    /**
     * -1 tells OkHttp that the length is unknown.
     */
    override fun contentLength(): Long {
        return -1
    }

    override fun contentType(): MediaType? {
        return contentType
    }

    override fun writeTo(sink: BufferedSink) {
        // If openInputStream returns null, nothing is written; use closes the source after the
        // copy.
        context.contentResolver.openInputStream(uri)?.source()?.use { source ->
            sink.writeAll(source)
        }
    }
}
