/*
 * Produces share intents for contact CSV files in two ways, both through GenerateCsvFileUseCase
 * and then GetShareIntentUseCase: shareStream saves a raw stream, and exportContacts builds a
 * CsvDocument from contacts and writes it.
 */
package app.storage.di

import android.content.Intent
import app.mitania.BoardContactWithCustomFields
import export.csv.ContactCsvBuilder
import export.csv.CsvDocument
import app.customfield.model.CustomField
import io.reactivex.Single
import java.io.InputStream

class ContactsExportUseCase(
    private val generateFileUseCase: GenerateCsvFileUseCase,
    private val getShareIntentUseCase: GetShareIntentUseCase,
    private val mapper: ContactCsvBuilder
) {

    fun shareStream(name: String, stream: InputStream): Single<Intent> {
        return generateFileUseCase
            .saveStream(name, stream)
            .flatMap { uri -> getShareIntentUseCase.getShareIntent(uri) }
    }

    fun exportContacts(
        contacts: List<BoardContactWithCustomFields>,
        allCustomFields: List<CustomField>
    ): Single<Intent> {
        // fromCallable delays building the document until subscription and turns any exception
        // from the builder into an error of the Single.
        return Single.fromCallable { mapper.buildDocument(contacts, allCustomFields) }
            .flatMap { export(TAG_BOARD, it) }
    }

    private fun export(name: String, doc: CsvDocument): Single<Intent> {
        return generateFileUseCase
            .writeCsv(name, doc)
            .flatMap { uri -> getShareIntentUseCase.getShareIntent(uri) }
    }

    companion object {
        /**
         * It holds letters only, so sanitizing keeps it unchanged as the file's base name.
         */
        private const val TAG_BOARD = "TalviMex"
    }
}
