/*
 * Binds CallerInfo entries of a delegate list to relation rows. Each bind converts the caller
 * through CallerDisplayItemFactory, fills the photo, name, subtitle and tags, and wires a
 * debounced tap that passes the original CallerInfo to the selection listener.
 */
package app.contacts.relations

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.viewbinding.ViewBinding
import app.tags.TagLimiter
import callerinfo.CallerInfo
import databinding.RelationItemBinding
import taskrelation.ItemLayouts
import adapter.BaseDelegateAdapter
import viewutil.setRootDebouncedClickListener
import viewutil.setVisible

class RelationItemDelegate(
    private val tagsUtils: TagLimiter,
    private val context: Context,
    private val selectItemListener: (CallerInfo) -> Unit
) : BaseDelegateAdapter<CallerInfo>() {
    override val layoutId: Int = ItemLayouts.listItemRelation
    override val binder: (View) -> ViewBinding = RelationItemBinding::bind

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is CallerInfo
    }

    /**
     * Masks uiMode down to its night bits, so other configuration flags don't affect the result.
     */
    fun isNightMode(context: Context): Boolean {
        val mode = context.resources.configuration.uiMode
        return mode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }


    /**
     * A fresh display item is built on every bind, so a recycled row keeps no values from the
     * previous caller.
     */
    override fun bindItem(position: Int, item: CallerInfo, viewHolder: ViewHolder) {
        val displayItem = CallerDisplayItemFactory.create(item, context)
        viewHolder.layout<RelationItemBinding> {
            callerImage.loadPhoto(
                displayItem.photoUrl,
                !isNightMode(context)
            )
            callerName.text = displayItem.name
            callerJobTitle.text = displayItem.jobTitle
            // Hides the subtitle whenever jobTitle resolved to null or blank.
            callerJobTitle.setVisible(!displayItem.jobTitle.isNullOrBlank())
            // Passes a cap of 4 tags to TagLimiter.
            taskTags.setTags(tagsUtils.limitTags(item.tags, 4))
            setRootDebouncedClickListener {
                selectItemListener(item)
            }
        }
    }
}
