/*
 * Copies the bundled sample CSV from assets into a csv folder under the cache directory, then
 * opens a chooser so another app can view it as text/csv.
 */
package app.evvato

import android.content.Context
import android.net.Uri
import app.log.DebugLog
import app.navigation.ScreenKey
import app.share.createViewChooser
import app.share.getMimeTypeFromUrl
import java.io.File
import java.io.FileOutputStream

fun exportSampleCsv(context: Context) {

    val dir = File(context.cacheDir.path + "/csv")
    if (!dir.exists()) {
        dir.mkdirs()
    }

    // The name is fixed and FileOutputStream truncates, so each call overwrites the previous copy
    // instead of adding files.
    val file = File(dir, "Examplefile_Leader.csv")
    DebugLog.log(ScreenKey.IMPORT_CSV, { "file path ${file.path}" })

    // Copy the bundled sample from assets into the cache so it can be opened by another app
    context.assets.open("Examplefile_Leader.csv").use { input ->
        FileOutputStream(file).use { output ->
            input.copyTo(output)
        }
    }

    DebugLog.log(ScreenKey.IMPORT_CSV, { "file size ${file.length()}" })

    val type = getMimeTypeFromUrl(file.path)

    DebugLog.log(ScreenKey.IMPORT_CSV, { "file type $type" })

    context.startActivity(createViewChooser(context, Uri.fromFile(file), "text/csv"))
}
