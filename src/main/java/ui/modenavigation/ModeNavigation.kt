/*
 * Contract for opening the screen that matches a given AssistantType.
 */
package ui.modenavigation

import app.calls.settings.AssistantType

interface ModeNavigation {
    fun openMode(mode: AssistantType)
}
