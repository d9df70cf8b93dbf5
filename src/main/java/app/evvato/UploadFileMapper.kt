/*
 * Turns an uploaded file description into an UploadFileResult whose CSV fields each carry an
 * initial mapping guessed per column.
 */
package app.evvato

import app.contacts.remote.UploadFile
import app.customfield.model.CustomField

class UploadFileMapper {

    fun mapUploadFile(uploadFileDC: UploadFile, customFields: List<CustomField>): UploadFileResult {
        val fields = uploadFileDC.columns.map { column ->
            var field: DisplayableItem? = customFields.find { column.name == it.name }?.let { CustomCsvField(it) }
            // A known contact attribute takes precedence over a matching custom field
            field = ContactItem.fromContactAttr(column.contactAttr) ?: field
            CsvField(column.index, column.name, column.exampleValue, field)
        }
        return UploadFileResult(uploadFileDC.fileId, null, null, fields)
    }

}
