package navigation

/**
 * Where the welcome screen (WelcomeFragment) sends the user for help.
 */
interface BoardColumn {
    fun openHelp()
}
