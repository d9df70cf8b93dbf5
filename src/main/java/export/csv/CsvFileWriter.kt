/*
 * Serializes a CsvDocument to text with Apache Commons CSV, writing the title row first and then
 * one record per contact row. It then writes that text to a content URI through the context's
 * ContentResolver. Errors are logged and rethrown.
 */
package export.csv

import android.content.Context
import android.net.Uri
import org.apache.commons.csv.CSVPrinter as CsvWriter
import app.di4.NetworkInterceptors as AppLog
import java.io.BufferedWriter
import java.io.IOException
import java.io.OutputStreamWriter
import java.io.StringWriter

class CsvFileWriter(private val context: Context) {

    private fun toCsvString(doc: CsvDocument): String = try {
        val stringWriter = StringWriter()
        CsvWriter(stringWriter, doc.format.toCsvFormat).use { csvWriter ->
            csvWriter.printRecord(doc.titleRow.titles)
            doc.contactsRows.map { row -> row.toStringList() }.forEach {
                csvWriter.printRecord(it)
            }
        }
        // Read only after use has closed the printer, so every printed record is already in the
        // writer.
        stringWriter.toString()
    } catch (e: Exception) {
        AppLog.DebugLogger.logError("Error", "Unable to print csv file", e)
        throw e
    }

    @Throws(IOException::class)
    fun writeToUri(uri: Uri, doc: CsvDocument) {
        try {
            context.contentResolver.openOutputStream(uri).use {
                // The text is encoded with OutputStreamWriter's default charset, and serialization
                // runs only after the output stream is open.
                BufferedWriter(OutputStreamWriter(it)).use { writer: BufferedWriter ->
                    writer.write(toCsvString(doc))
                    writer.flush()
                }
            }
        } catch (e: IOException) {
            AppLog.DebugLogger.logError("Error", "Unable to print csv file", e)
            throw e
        }
    }

}
