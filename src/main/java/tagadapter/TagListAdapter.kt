package tagadapter

import adapter.diff.DiffListAdapter
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.tags.ui.TagListItem
import app.tags.ui.TagListListener
import javax.inject.Provider

/**
 * The rows of the edit-tags screen: app.tags.ui.TagListAdapter over TagListItem, which hands back
 * the rows in their current (dragged) order.
 */
class TagListAdapter(
    override val recyclerView: RecyclerView,
    override val toolbar: Toolbar,
    override val adapter: Provider<DiffListAdapter>,
    listener: TagListListener
) : app.tags.ui.TagListAdapter<TagListItem>(recyclerView, toolbar, adapter, listener) {

    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is TagListItem

    fun currentItems(): List<TagListItem> = adapter.get().data.filterIsInstance<TagListItem>()
}
