/*
 * Screen-opening actions a fragment can request without knowing the destination fragment.
 */
package app.ui.navigation

interface Navigator {

    fun openCallLog()

    fun openSettings()

    fun openPremium()

    fun openNotes()

    fun openDialer()

    fun restartToWelcome()
}
