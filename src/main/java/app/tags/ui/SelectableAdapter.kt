/*
 * Base class for adapters whose rows can enter a selection mode tied to a toolbar action mode.
 * Setting isInSelectionMode is the entry point. It calls startSelection or finishSelection, which
 * start or end the action mode through ActionModeController and swap the close button image. It
 * then stores the flag and rebinds every row. Subclasses supply the toolbar, the list and the
 * DiffListAdapter provider.
 */
package app.tags.ui

import adapter.diff.DiffListAdapter
import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.toolbar.ActionModeListener

abstract class SelectableAdapter<T>(
    recyclerView: RecyclerView,
    toolbar: Toolbar,
    adapter: javax.inject.Provider<DiffListAdapter>
) : LambdaBindingAdapter<T>() {

    open val isSelectable = true

    private val defaultActionModeCallback: ActionModeListener = object : ActionModeListener {}

    abstract val actionModeCallback: ActionModeListener

    private var inSelectionMode = false
    open var isInSelectionMode: Boolean
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            // Turning selection on is ignored when the adapter is not selectable, and setting the
            // current value does nothing, so the full row refresh runs only on a real change.
            if (value && !isSelectable) {
                return
            }
            if (value == isInSelectionMode) {
                return
            }
            when {
                value -> startSelection()
                else -> finishSelection()
            }
            inSelectionMode = value
            adapter.get().notifyDataSetChanged()
        }
        get() = inSelectionMode

    /**
     * Holds the close button image captured by the callback that startSelection posts.
     * finishSelection puts it back and clears it, so it is restored only once.
     */
    private var prevImageDrawable: Drawable? = null

    abstract val adapter: javax.inject.Provider<DiffListAdapter>

    open var actionMode: ActionModeController<T>? = null

    open fun finishSelection() {
        prevImageDrawable?.let {
            toolbar.setActionModeCloseDrawable(it) {}
            prevImageDrawable = null
        }
        actionMode?.actionMode?.finish()
        actionMode = null
        inSelectionMode = false
        notifySelectionChanged()
    }

    open fun startSelection() {
        if (!isSelectable) {
            return
        }
        if (!isInSelectionMode) {
            actionMode = toolbar.startSelectionActionMode(this, actionModeCallback)
            toolbar.setActionModeCloseDrawable {
                prevImageDrawable = it
            }
            // The flag is set before notifySelectionChanged, so subclasses read the new state.
            inSelectionMode = true
            notifySelectionChanged()
        }
    }

    abstract fun notifySelectionChanged()

    open fun onMenuItemClicked(id: Int): Boolean {
        return false
    }

    abstract val toolbar: Toolbar

    abstract val recyclerView: RecyclerView
}
