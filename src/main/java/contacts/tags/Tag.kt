package contacts.tags

import app.sync4.BoardEntry
import entities.Titled
import traits.Taggable

interface Tag : Titled, Taggable, BoardEntry {

    fun getColor(): String

    fun getTitle(): String

    /**
     * Only the subtitle may be null; color and title are non-null.
     */
    fun getSubtitle(): String?
}
