/*
 * Adapter for TagListItem rows that supplies their layout and the contextual action-mode handling.
 * The shared contact action-mode callback is built lazily from the toolbar and wrapped, so the
 * listener hears about creation and destruction after that callback has run.
 */
package app.tags.ui

import adapter.diff.DiffListAdapter
import ai.sync.call.R
import android.view.ActionMode
import android.view.Menu
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.toolbar.ActionModeListener
import app.util2.newLazy
import contact.model.ContactActions

internal open class TagSelectionController(
    override val recyclerView: RecyclerView,
    override val toolbar: Toolbar,
    override val adapter: javax.inject.Provider<DiffListAdapter>,
    private val listener: TagListListener
) : TagListAdapter<TagListItem>(recyclerView, toolbar, adapter, listener) {

    /**
     * Built once, on first use, because it needs the toolbar passed to the constructor.
     */
    private val callbackLazy = newLazy { ContactActions.createActionModeCallback(this.toolbar) }
    override val layoutId: Int = R.layout.item_view_tag_list
    override val actionModeCallback: ActionModeListener = object : ActionModeListener {
        // The shared callback runs first, then the listener, so the listener sees a mode that is
        // already set up.
        override fun onCreateActionMode(mode: ActionMode, menu: Menu) {
            callback.onCreateActionMode(mode, menu)
            listener.onActionModeCreated()
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            callback.onDestroyActionMode(mode)
            listener.onActionModeDestroyed()
        }
    }

    /**
     * Claims only TagListItem rows; position must be a valid index into items.
     */
    override fun isForViewType(items: List<Any?>, position: Int): Boolean {
        val item: Any? = items[position]
        return item is TagListItem
    }

    private fun lazyActionModeCallback(): ActionModeListener = callbackLazy.value
    /**
     * Each read goes through the lazy, so the first access creates the callback and later ones
     * reuse it.
     */
    private val callback: ActionModeListener get() = this@TagSelectionController.lazyActionModeCallback()

}
