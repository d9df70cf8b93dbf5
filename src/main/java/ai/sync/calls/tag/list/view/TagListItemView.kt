package ai.sync.calls.tag.list.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.tags.Tag
import app.ui.binding.ViewTagListItemBinding

/**
 * A row of the tag list: the tag's colour mark, its title and the number of contacts that carry
 * it, with the edit and delete buttons of edit mode.
 */
open class TagListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding: ViewTagListItemBinding = ViewTagListItemBinding.inflate(LayoutInflater.from(context), this)

    fun bind(tag: Tag, count: Int) {
        binding.tagText.text = tag.title
        binding.counterText.text = count.toString()
        binding.tagImage.setColorFilter(runCatching { Color.parseColor(tag.color) }.getOrDefault(Color.GRAY))
    }
}
