/*
 * Converts between TagItem and Tag; updatedAt is left null going to TagModel.
 */
package app.tags

fun TagItem.toTag(): TagModel
        = TagModel(text, color, uuid=this.uuid)

fun Tag.toTagItem(type: TagType): TagItem {
    return TagItem(
        title,
        type,
        color,
        this.uuid
    )
}
