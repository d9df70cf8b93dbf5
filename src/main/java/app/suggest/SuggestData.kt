/*
 * Bundles the tags, contact suggestions, contacts with notes and note count.
 */
package app.suggest

import contact2.Contact
import app.tags.Tag

data class SuggestData(
    val tags: List<Tag>,
    val contacts: List<SuggestItem>,
    val notesWithContact: List<Contact>,
    val noteCount: Int
)
