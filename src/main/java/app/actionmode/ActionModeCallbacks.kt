package app.actionmode

import actionmode.ActionModeListener
import androidx.appcompat.widget.Toolbar

/** Raises the toolbar while an action mode is shown (see contact.model.createActionModeCallback). */
fun createActionModeCallback(toolbar: Toolbar): ActionModeListener = contact.model.createActionModeCallback(toolbar)
