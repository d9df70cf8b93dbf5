package search2

import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import ai.sync.call.R
import app.ui.binding.TagListItemBinding as ItemSearchTagBinding
import android.view.View
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.search.ItemSelectionListener
import app.search.SearchResultItem
import app.tags.toTag
import viewutil.setRootDebouncedClickListener

/**
 * Binds tag rows in search results (the tag's colour mark and title, as the tag list shows them)
 * and hands a tapped item to openListener.
 */
class SearchTagAdapter(
    private val openListener: ItemSelectionListener
) : LambdaBindingAdapter<SearchResultItem.TagsItem>() {

    override val bindingFactory: (View) -> ViewBinding = ItemSearchTagBinding::bind

    override val layoutId: Int = R.layout.item_view_tag_list

    override fun onBind(
        position: Int,
        item: SearchResultItem.TagsItem,
        viewHolder: LambdaBindingAdapter.BindingViewHolder
    ) {
        viewHolder.layout<ItemSearchTagBinding> {
            tagsListItem.bind(item.tags.toTag(), 0)
            // A found tag carries no contact count, and search does not edit tags.
            with(tagsListItem.binding) {
                counterText.isVisible = false
                editMenuImage.isVisible = false
                editActionsView.isVisible = false
            }

            setRootDebouncedClickListener {
                openListener.onItemSelected(item)
            }
        }
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is SearchResultItem.TagsItem
    }
}
