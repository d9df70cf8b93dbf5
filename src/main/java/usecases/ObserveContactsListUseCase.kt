package usecases

import app.collab.talvimex.CollabTagBoardSource
import app.contacts2.ContactSorter
import app.injection.TagContactFactory
import app.injection.TagContactsList
import app.injection.TagList
import app.lanvorix.ContactLastCallInfo
import collab.CollabTag
import io.reactivex.Observable

/**
 * The contacts on one tag's board as its details list shows them: each linked contact with its
 * last call, kept only when it carries every tag picked in the filter (by title, as the board
 * matches tags), in the tag's sort order.
 */
class ObserveContactsListUseCase(
    private val tagBoardSource: CollabTagBoardSource,
    private val tagContactFactory: TagContactFactory,
    private val contactSorter: ContactSorter,
) {
    fun observeContactsList(
        selectedTags: TagList,
        lastCalls: Map<String, ContactLastCallInfo>,
        tag: CollabTag,
    ): Observable<TagContactsList> =
        tagBoardSource.observeTagBoard(listOf(tag), null).map { board ->
            val titles = selectedTags.tags.map { it.title }
            val contacts = board[tag].orEmpty()
                .filter { item -> item.contact.contact.tags.map { it.title }.containsAll(titles) }
                .map { item -> tagContactFactory.toTagContact(tag, item, lastCalls[item.contact.contact.uuid]) }
            TagContactsList(contactSorter.sortContacts(contacts, tag.sortType))
        }
}
