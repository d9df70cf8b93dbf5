/*
 * Tag contract joining four parent types, adding a color, a required title and an optional
 * subtitle.
 */
package contacts.tags

import app.sync4.BoardEntry
import board.TagBoardItem
import entities.Titled
import traits.Taggable

interface Tag : Titled, Taggable, BoardEntry, TagBoardItem {

    val color: String

    override val title: String

    val subtitle: String?
}
