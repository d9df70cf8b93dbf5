package ai.sync.calls.tag.detailslist.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.injection.TagList
import app.taglist.TagListItem
import app.tags.TagItem
import app.tags.TagType
import app.ui.binding.TagsFilterBinding

/**
 * A row of tags to filter by: tapping a tag selects or unselects it, "clear all" unselects every
 * tag, and each change is reported as the whole new [TagList].
 */
class TagsHorizontalFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding = TagsFilterBinding.inflate(LayoutInflater.from(context), this)

    private var tagList: TagList = TagList.empty
    private var onTagsChanged: (TagList) -> Unit = {}

    init {
        binding.tagsView.setOnSelected { setSelected(it, true) }
        binding.tagsView.setOnUnselected { setSelected(it, false) }
        binding.clearAllButton.setOnClickListener {
            changeTags(TagList(tagList.tags.map { it.copy(isSelected = false) }))
        }
    }

    fun setOnTagsChanged(listener: (TagList) -> Unit) {
        onTagsChanged = listener
    }

    fun showTags(tags: TagList?) {
        tagList = tags ?: TagList.empty
        binding.clearAllButton.visibility = if (tagList.tags.any { it.isSelected }) VISIBLE else GONE
        binding.tagsView.setTags(tagList.tags.map { tag ->
            // SpaceType chips are drawn with the selected layout, ImageType ones with the unselected.
            TagItem(tag.title, if (tag.isSelected) TagType.SpaceType else TagType.ImageType, tag.color, tag.uuid)
        })
    }

    private fun setSelected(item: TagItem, selected: Boolean) {
        changeTags(TagList(tagList.tags.map { if (it.uuid == item.uuid) it.copy(isSelected = selected) else it }))
    }

    private fun changeTags(tags: TagList) {
        showTags(tags)
        onTagsChanged(tags)
    }
}
