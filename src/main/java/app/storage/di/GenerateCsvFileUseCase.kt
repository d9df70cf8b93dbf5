/*
 * Writes CSV data into a csv folder under the app's external files directory and returns the
 * file's URI. Both public methods defer their work into a Single and get a fresh empty file from
 * getFile. They then fill it either by copying a stream or through CsvFileWriter.
 */
package app.storage.di

import android.content.Context
import android.net.Uri
import export.csv.CsvDocument
import export.csv.CsvFileWriter
import app.account2.StreamUtils
import app.util.FileCopier
import io.reactivex.Single
import java.io.File
import java.io.InputStream

class GenerateCsvFileUseCase(
    private val context: Context,
    private val printer: CsvFileWriter
) {

    private fun getFile(columnName: String): File {
        val separator = File.separator
        val directory =
            File(context.getExternalFilesDir(null).toString() + separator + "csv")
        // mkdir creates only this last folder, not any missing parents.
        if (!directory.exists()) {
            directory.mkdir()
        }
        val file = File(directory.path + separator + sanitizeFileName(columnName))
        // An existing file of the same name is replaced, so each export starts from an empty file.
        if (file.exists()) {
            file.delete()
        }
        file.createNewFile()
        return file
    }

    /**
     * Keeps only hyphens, underscores, ASCII letters and digits, then appends .csv; "Team list"
     * gives "Teamlist.csv" and "???" gives "exported.csv".
     */
    private fun sanitizeFileName(name: String) = "${name.replace(Regex("[^-_A-Za-z0-9]"), "")
        .takeIf { it.isNotEmpty() } ?: "exported"}.csv"

    fun saveStream(name: String, inputStream: InputStream): Single<Uri> {
        return Single.fromCallable {
            try {
                FileCopier.copyStreamToFile(
                    inputStream,
                    getFile(name)
                )
            } catch (e: Exception) {
                // Only the file's creation or opening throws here; the stream is closed all the same.
                StreamUtils.closeInput(inputStream)
                // Rethrowing makes the Single fail once the stream is closed.
                throw e
            }
        }
    }

    fun writeCsv(name: String, csvDocument: CsvDocument): Single<Uri> {
        return Single.fromCallable {
            val uri = Uri.fromFile(getFile(name))
            printer.writeToUri(uri, csvDocument)
            uri
        }
    }
}
