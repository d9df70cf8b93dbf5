/*
 * Binds tag rows for a list that switches between normal use and an edit selection mode. Outside
 * edit mode, rows show a counter and a check marker and toggle on tap. In edit mode they show edit
 * and delete controls instead. Action mode lifecycle, selection state, row actions and the done
 * item are all reported to a TagListListener.
 */
package app.tags.ui

import adapter.diff.DiffListAdapter
import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import ai.sync.call.R
import app.ui.binding.TagListItemBinding as ItemViewTagListBinding
import android.view.ActionMode
import android.view.Menu
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.toolbar.ActionModeListener
import java.util.EnumSet
import viewutil.setDebouncedClickListener
import viewutil.setRootDebouncedClickListener
import viewutil.setRootLongClickListener

abstract class TagListAdapter<T : TagItem>(
    recyclerView: RecyclerView,
    toolbar: Toolbar,
    adapter: javax.inject.Provider<DiffListAdapter>,
    private val listener: TagListListener,

) : SelectableAdapter<T>(recyclerView, toolbar, adapter) {

    /**
     * Returns every TagListItem in the adapter data, whatever its isSelected value.
     */
    open val selectedItems: List<TagListItem>
        get() = adapter.get().data.filterIsInstance<TagListItem>()

    private val checkable = true
    private val counterVisible = true

    override val actionModeCallback = object : ActionModeListener {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu) {
            listener.onActionModeCreated()
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            listener.onActionModeDestroyed()
        }
    }


    override val layoutId = R.layout.item_view_tag_list

    override val bindingFactory: (View) -> ViewBinding = ItemViewTagListBinding::bind

    /**
     * Runs after each start or finish of selection, so the listener's select-all state follows the
     * mode.
     */
    override fun notifySelectionChanged() {
        listener.setSelectAll(isInSelectionMode)
    }

    override fun onBind(position: Int, item: T, viewHolder: LambdaBindingAdapter.BindingViewHolder) = viewHolder.applyBinding<ItemViewTagListBinding> {

        tagsListItem.bind(item.tag, item.count)

        with(tagsListItem.binding) {
            // Edit controls appear only in edit mode. The counter and the marker appear only
            // outside it, and only when their hooks return true.
            val isInEditMode = isInSelectionMode
            editMenuImage.isVisible = isInEditMode
            editActionsView.isVisible = isInEditMode
            counterText.isVisible = !isInEditMode && isCounterVisible()

            tagImage.setMarkerState(!isInEditMode && isCheckable(), item.isSelected)
        }

        setRootDebouncedClickListener {
            if (!isInSelectionMode) {
                listener.onItemToggled(item)
            }
        }
        // The long press is consumed only when it acts, which is outside selection mode on a
        // selectable adapter; returning false lets the event pass on.
        setRootLongClickListener {
            if (!isInSelectionMode && isSelectable) {
                listener.clearSelection()
                true
            } else {
                false
            }
        }

        with(tagsListItem.binding) {
            editButton.setDebouncedClickListener {
                listener.onTagSelected(item.tag)
            }
            deleteButton.setDebouncedClickListener {
                listener.onTagDeselected(item.tag)
            }
        }
    }

    override fun onBindViewHolder(
        position: Int,
        item: T,
        viewHolder: LambdaBindingAdapter.BindingViewHolder,
        payloads: List<Any?>
    ) {
        // An empty payload list means a full rebind. Otherwise only the first payload is read, and
        // only a non-empty EnumSet triggers a partial update of content, marker and tap handler,
        // leaving the edit controls as they were. A String as first payload casts to null, so
        // nothing is rebound.
        if (payloads.isEmpty()) {
            onBind(position, item, viewHolder)
        } else {
            val changeBitSet = payloads.firstOrNull() as? EnumSet<*>
            if (!changeBitSet.isNullOrEmpty()) {
                viewHolder.applyBinding<ItemViewTagListBinding> {

                    tagsListItem.bind(item.tag, item.count)

                    tagsListItem.binding.tagImage.setMarkerState(!isInSelectionMode && isCheckable(), item.isSelected)

                    setRootDebouncedClickListener {
                        if (!isInSelectionMode) {
                            listener.onItemToggled(item)
                        }
                    }
                }
            }
        }
    }

    override fun onMenuItemClicked(id: Int): Boolean {
        when (id) {
            // Reports selectedItems, then leaves selection mode, which finishes the action mode.
            // Any other id falls back to the base result of false.
            R.id.id_done -> {
                listener.onTagsAdded(selectedItems)
                this.finishSelection()
                return true
            }
        }
        return super.onMenuItemClicked(id)
    }

    open fun isCounterVisible(): Boolean = counterVisible
    open fun isCheckable(): Boolean = checkable

    abstract override val adapter: javax.inject.Provider<DiffListAdapter>
}
