package actionmode

/** The name under which the contact list's action-mode callbacks know [app.toolbar.ActionModeListener]. */
typealias ActionModeListener = app.toolbar.ActionModeListener
