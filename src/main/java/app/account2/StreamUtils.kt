package app.account2

import java.io.InputStream
import java.io.OutputStream

internal object StreamUtils {
    // Returns -1 when the number of copied bytes does not fit into an Int
    fun copy(input: InputStream, output: OutputStream): Int {
        val count = copyBytes(input, output)
        return if (count > Int.MAX_VALUE) -1 else count.toInt()
    }

    /** A missing input fails like a broken one: the caller's catch sees it. */
    @JvmName("copyOrFail")
    fun copy(input: InputStream?, output: OutputStream): Int = copy(requireNotNull(input), output)

    fun closeInput(input: InputStream?) = closeQuietly(input)

    fun closeOutput(output: OutputStream?) = closeQuietly(output)

    private fun closeQuietly(stream: java.io.Closeable?) {
        try {
            stream?.close()
        } catch (_: java.io.IOException) {
        }
    }

    private fun copyBytes(`in`: InputStream, out: OutputStream): Long {
        val buffer = ByteArray(0x2000)
        var size: Long = 0
        var read: Int
        while (`in`.read(buffer).also { read = it } > 0) {
            out.write(buffer, 0, read)
            size += read.toLong()
        }
        return size
    }
}
