/*
 * Binds TagItem rows in a list of editable tags. Each row shows a round colored swatch, the tag
 * text, a selection mark that appears only for SpaceType tags, and a more button whose popup
 * offers rename, recolor and delete. Tapping the row toggles the tag. Every user action goes to
 * the ContactTagsEvents listener with the bound item, so the adapter itself keeps no tag state.
 */
package app.tagedit

import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import ai.sync.base.ui.context
import ai.sync.call.R
import app.ui.binding.TagItemBinding as ListItemEditTagBinding
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.account2.isDarkMode
import app.billing.ContactTagsEvents
import app.tags.TagItem
import app.tags.TagType
import app.tags.parseColorOrDefault
import viewutil.DpConverter
import viewutil.MenuPopupWindow
import viewutil.setRootClickListener

class EditTagAdapter(
    private val context: Context,
    private val tagChangeListener: ContactTagsEvents
) : LambdaBindingAdapter<TagItem>() {

    /**
     * Constant true, so the more button is always shown.
     */
    val isShowMoreMenu = true

    /**
     * A row is claimed only when the entry at that position is a TagItem.
     */
    override fun isForViewType(items: List<*>, position: Int) = items[position] is TagItem

    override val bindingFactory: (View) -> ViewBinding = ListItemEditTagBinding::bind
    override val layoutId: Int = R.layout.list_item_edit_tag

    override fun onBind(position: Int, item: TagItem, viewHolder: BindingViewHolder) {
        viewHolder.applyBinding<ListItemEditTagBinding> {
            val moreMenu = moreMenuButton
            // The stored color string is parsed to a color int, then wrapped in the oval swatch
            // drawable.
            tagColorView.background = item.color.let { colorString ->
                val tagColor = parseColorOrDefault(colorString)
                buildBackground(tagColor)
            }

            tagTitle.text = item.text

            tagSelectionMark.visibility = if (item.type == TagType.SpaceType) View.VISIBLE else View.GONE
            // A fresh popup is built on every bind, using the context reached through the binding
            // receiver.
            val menu: MenuPopupWindow =
                MenuPopupWindow(this.context, layout = R.layout.menu_edit_tag)

            moreMenu.visibility = if (isShowMoreMenu) View.VISIBLE else View.GONE
            moreMenu.setOnClickListener {
                // Actions are registered again on every tap, and each lambda captures this row's
                // item, so the menu always reports the tag bound here.
                menu.setItemClickAction(R.id.menu_edit_tag) {
                    tagChangeListener.editName(item)
                }
                menu.setItemClickAction(R.id.menu_edit_tag_color) {
                    tagChangeListener.changeColor(item)
                }
                menu.setItemClickAction(R.id.menu_delete_tag) {
                    tagChangeListener.deleteTag(item)
                }
                menu.showAnchoredTo(moreMenu, xDp = 180f)
            }
            // A tap anywhere on the row toggles the tag, separate from the more button.
            setRootClickListener { tagChangeListener.toggleTag(item) }
        }
    }

    // Round tag swatch; outlined only in light mode so pale colors stay visible.
    private fun buildBackground(backgroundColor: Int): Drawable {
        // Light mode gets a 1dp outline, and dark mode gets zero width, so no outline. toInt
        // truncates, so a 1.5px result becomes 1px.
        val strokeThickness =
            if (!context.isDarkMode()) DpConverter.dpToPx(1f, context).toInt() else 0
        return GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(backgroundColor)
            setStroke(
                strokeThickness,
                ContextCompat.getColor(context, R.color.very_light_gray)
            )
        }
    }
}
