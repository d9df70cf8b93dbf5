/*
 * Toolbar helpers that start a selection action mode backed by ActionModeController, swap the
 * close button image and find the Activity behind a wrapped Context.
 */
package app.tags.ui

import ai.sync.base.ui.StringResources
import ai.sync.call.R
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import app.account2.getDrawableRes
import app.toolbar.ActionModeListener

// Replaces the action mode close button image and hands the previous image to the callback.
fun Toolbar.setActionModeCloseDrawable(
    drawable: Drawable? = context.getDrawableRes(R.drawable.ic_close),
    prevImageDrawable: (Drawable?) -> Unit
): Boolean {
    // The work is posted to run later on the UI thread, and the returned Boolean only reports
    // whether it was queued. With no Activity, or a close button that is not an
    // AppCompatImageView, nothing changes.
    return post {
        runCatching {
            val activity = findActivity(context) ?: return@post
            val view = activity.findViewById<View>(R.id.action_mode_close_button)
            (view as? AppCompatImageView)?.also {
                prevImageDrawable(it.drawable)
                it.setImageDrawable(drawable)
            }
        }.getOrThrow()
    }
}

fun <T> Toolbar.startSelectionActionMode(
    adapter: SelectableAdapter<T>,
    actionModeCallback: ActionModeListener = object : ActionModeListener {},
    actionModeTitle: String? = StringResources.getString(adapter.recyclerView.context, R.string.edit_labels_action_lable),
): ActionModeController<T> = ActionModeController(context, adapter, actionModeCallback).also {
    // Starting the mode runs the controller's onCreateActionMode; the result can be null, hence
    // the safe call.
    val actionMode = startActionMode(it)
    actionMode?.title = actionModeTitle
    it.actionMode = actionMode
    adapter.notifySelectionChanged()
}

fun findActivity(context: Context): Activity? {
    if (context is Activity) {
        return context
    }
    var unwrappedContext = context
    // Walks the baseContext chain. A theme wrapper around an Activity resolves in one step, and a
    // chain ending in a non-wrapper yields null.
    while (unwrappedContext !is Activity && unwrappedContext is ContextWrapper) {
        unwrappedContext = unwrappedContext.baseContext
    }
    return unwrappedContext as? Activity
}
