package app.toolbar

import android.view.ActionMode
import android.view.Menu

/**
 * Hears a selection action mode's life: created, prepared and destroyed. Every member does nothing
 * unless overridden.
 */
interface ActionModeListener {
    fun onCreateActionMode(mode: ActionMode, menu: Menu) {}

    fun onPrepareActionMode(mode: ActionMode, menu: Menu) {}

    fun onDestroyActionMode(mode: ActionMode) {}
}
