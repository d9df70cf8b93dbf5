/*
 * Caps tag lists for display by mapping tags to space-type items and folding any overflow into one
 * localized count tag.
 */
package app.tags

import android.content.Context
import app.R

class TagLimiter(private val context: Context) {

    // Keeps the first tags and replaces the rest with a single "others" count tag.
    fun limitTags(tags: List<TagItem>, displayTagNumber: Int): List<TagItem> {
        return if (tags.size > displayTagNumber) {
            // With 5 tags and displayTagNumber 3, this keeps 2 tags, counts 5-3+1=3 others and
            // returns 3 items; displayTagNumber must be at least 1, because take rejects a
            // negative count.
            val allTagsUntilMax = tags.take(displayTagNumber - 1)
            val remainingCount = tags.size - displayTagNumber + 1
            val remainingTag = TagItem.ofText(context.getString(R.string.others_count).format(remainingCount))

            return allTagsUntilMax + remainingTag
        } else {
            tags
        }
    }

    fun toTagItems(tags: List<Tag>, displayTagNumber: Int): List<TagItem> {
        val tagItems = tags.map { it.toTagItem(TagType.SpaceType) }
        return limitTags(tagItems, displayTagNumber)
    }

}
