package contact.model

import actionmode.ActionModeListener
import androidx.appcompat.widget.Toolbar

/** The contact lists' action-mode helpers, under the name the selectable lists call them by. */
object ContactActions {
    fun createActionModeCallback(toolbar: Toolbar): ActionModeListener =
        contact.model.createActionModeCallback(toolbar)
}
