/*
 * Navigation actions for business-card screens, plus the calendar launch it inherits.
 */
package app.notes.navigation

import app.nortevex.CalendarLauncher

interface BusinessCardNavigator : CalendarLauncher {
    fun openSettings()
    fun openEditBusinessCard()
    fun openMainScreen()
    fun openBusinessCard(url: String)
    fun confirmSignOut(confirmCallback: () -> Unit)
}
