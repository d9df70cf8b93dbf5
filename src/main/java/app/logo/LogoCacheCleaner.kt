/*
 * Clears cached logos by deleting the "logos" folder in the app's files directory, and does
 * nothing if that folder is absent or is not a directory.
 */
package app.logo

import android.content.Context
import files.FileUtils
import java.io.File

internal class LogoCacheCleaner(
    private val context: Context
) : LogoCache {

    override fun clear() {
        val logoDir = File(context.filesDir.absolutePath + File.separator + "logos")
        if (logoDir.exists() && logoDir.isDirectory) {
            FileUtils.deleteDirectory(logoDir)
        }
    }
}
