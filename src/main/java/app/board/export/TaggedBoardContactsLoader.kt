package app.board.export

import app.mitania.fieldNames
import app.collab.talvimex.CollabTagBoardRepository
import app.tags.Tag
import app.util2.currentTimeMillis
import io.reactivex.Single

/**
 * Loads contacts for a specific tag and returns filtered list of names
 */
class TaggedBoardContactsLoader(
    private val tagsUseCase: CollabTagBoardRepository,
    private val boardContactConverter: BoardContactConverter,
) {
    /**
     * Gets contacts for a specific tag, filtered by the provided contact uuids
     */
    fun getContactsForTag(tag: Tag, contactUuids: List<String>): Single<List<String>> {
        // Every contact of the tag is converted, then only those listed in contactUuids are kept.
        // Field names come back de-duplicated in first-seen order, and an empty contactUuids gives
        // an empty list.
        return tagsUseCase.getContactsByTag(tag)
            .map { contacts ->
                contacts.map { contact ->
                    boardContactConverter.toBoardContact(
                        contact = contact,
                        includeContact = true,
                        boardItemAssigned = null,
                        boardItemCreatedAt = currentTimeMillis()
                    )
                }
            }
            .map { contacts ->
                contacts
                    .filter { contactUuids.contains(it.contactUuid) }
                    .flatMap { it.fieldNames() }
                    .distinct()
            }
    }
}
