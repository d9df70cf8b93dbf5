/*
 * Sends the data behind a content Uri as an OkHttp request body with a fixed media type. Each
 * writeTo call opens a new stream, copies all of it into the sink, and then closes it.
 */
package app.evvato

import android.content.ContentResolver
import android.net.Uri
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

internal class UriRequestBody(
    private val contentType: MediaType,
    private val uri: Uri,
    private val contentResolver: ContentResolver
) : RequestBody() {
    override fun contentType(): MediaType = contentType

    override fun writeTo(sink: BufferedSink) {
        contentResolver.openInputStream(uri)!!.source().use {
            sink.writeAll(it)
        }
    }
}
