/*
 * Builds a CSV export Intent for the contacts returned by getContactsByNotShow(false), with their
 * custom field values attached. A single Rx chain does the work in order: it loads the contacts,
 * then fetches custom field values grouped by contact uuid. Next it converts each contact to a
 * BoardContactWithCustomFields and works out the full set of fields used as columns. Finally it
 * hands both to ContactsExportUseCase. An error at any step ends the returned Single.
 */
package app.board.export

import android.content.Intent
import app.mitania.BoardContactWithCustomFields
import app.collab.talvimex.CollabTagBoardRepository
import app.customfield.data.CustomFieldRepository
import app.storage.di.ContactsExportUseCase
import app.util2.currentTimeMillis
import io.reactivex.Single

/**
 * Exports board items to CSV using domain use cases
 */
class BoardCsvExporter(
    private val tagsUseCase: CollabTagBoardRepository,
    private val boardContactConverter: BoardContactConverter,
    private val exportToCSVUseCase: ContactsExportUseCase,
    private val customFieldValueRepository: CustomFieldRepository,
) {
    /**
     * Generates export files using the use case chain and returns the export intent.
     */
    fun createExportIntent(): Single<Intent> {
        // Uuids are deduplicated before the lookup. The contacts are paired with the result map so
        // that the next step has both.
        return tagsUseCase.getContactsByNotShow(false)
            .flatMap { contacts ->
                customFieldValueRepository.getInfoGroupedByContact(contacts.map { it.uuid }.distinct())
                    .map { valuesMap -> contacts to valuesMap }
            }
            .map { (contacts, customFieldValuesMap) ->
                val contactsWithCustomFields = contacts.map { contact ->
                    val fields = customFieldValuesMap[contact.uuid]
                        .orEmpty()
                        .sortedBy { it.field.createdAt }
                        .distinct()

                    // includeContact is true so that extended data is parsed and the email is
                    // filled in. Each row reads currentTimeMillis() separately, so created-at
                    // values may differ slightly between rows.
                    BoardContactWithCustomFields(
                        boardContact = boardContactConverter.toBoardContact(
                            contact,
                            includeContact = true, boardItemAssigned = null,
                            boardItemCreatedAt = currentTimeMillis()
                        ),
                        customFields = fields,
                    )
                }
                // The column set is the union of all contacts' fields, sorted by createdAt before
                // distinct keeps the first of equal entries. For example, A with f1(t=2) and B
                // with f1 and f2(t=1) gives [f2, f1].
                val allCustomFields = customFieldValuesMap.values
                    .flatten()
                    .map { it.field }
                    .sortedBy { it.createdAt }
                    .distinct()
                // Contacts with no custom values still get rows. Their fields are empty because of
                // orEmpty().
                contactsWithCustomFields to allCustomFields
            }
            .flatMap { (contactsWithCustomFields, allCustomFields) ->
                exportToCSVUseCase.exportContacts(
                    contactsWithCustomFields,
                    allCustomFields
                )
            }
    }
}
