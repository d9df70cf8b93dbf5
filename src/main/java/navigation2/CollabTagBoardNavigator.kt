/*
 * The screens that a tag board opens from its notes, contacts and tags.
 */
package navigation2

import app.tags.Tag

interface CollabTagBoardNavigator {
    fun openNote(noteUuid: String)
    fun openContact(contactUuid: String, phone: String)
    fun openDialer(contactUuid: String, phone: String)
    fun openTag(tag: Tag)
    fun openSuggestedNotes()
}
