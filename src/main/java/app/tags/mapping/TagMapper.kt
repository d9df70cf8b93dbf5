package app.tags.mapping

import app.tags.Tag
import app.tags.TagModel
import app.talvimex.views.CollabTagLocalDTO

/** Turns a contact's board link with its column into the tag that the contact's screens show. */
object TagMapper {

    fun toTagUiModel(source: CollabTagLocalDTO): Tag =
        TagModel(name = source.tag.title, color = source.tag.color, updatedAt = source.tag.updatedAt, uuid = source.tag.uuid)
}
