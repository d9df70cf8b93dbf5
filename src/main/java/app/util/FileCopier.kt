/*
 * Copies content into files the app owns and returns the Uri of the new file.
 */
package app.util

import android.content.ContentResolver
import android.net.Uri
import app.account2.StreamUtils
import app.log.DebugLog
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

object FileCopier {
  private const val tempPrefix = "temp_"

  /**
   * Copy failures are only logged, so the returned Uri may point at a partial file; both streams
   * are closed either way.
   */
  fun copyStreamToFile(fromInputStream: InputStream?, resultFile: File): Uri {
    val uri = Uri.fromFile(resultFile)
    val toOutputStream = FileOutputStream(resultFile)
    try {
      StreamUtils.copy(fromInputStream, toOutputStream)
    } catch (e: Exception) {
      DebugLog.logError("DEBUG", { "copyStreamToFile error" }, e)
    } finally {
      StreamUtils.closeInput(fromInputStream)
      StreamUtils.closeOutput(toOutputStream)
    }
    return uri
  }

  fun copyUriToAppFile(
    contentResolver: ContentResolver,
    uri: Uri,
    toDirectoryName: String,
    toFileName: String,
    toAppFilesDir: File
  ): Uri {

    val fromInputStream = contentResolver.openInputStream(uri)

    try {
      val timeMillis = System.currentTimeMillis()
      val resultDir = File(toAppFilesDir, toDirectoryName)
      resultDir.mkdirs()
      // toFileName is a format pattern that takes the current time, so "img_%d.jpg" becomes img_
      // followed by the millisecond count.
      val filename = String.format(toFileName, timeMillis)
      val resultFile = File(resultDir, filename)
      resultFile.createNewFile()
      return copyStreamToFile(fromInputStream, resultFile)
    } catch (e: Exception) {
      StreamUtils.closeInput(fromInputStream)
      throw e
    }
  }
}
