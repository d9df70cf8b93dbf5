package sections

/**
 * Told when the user asks the floating menu to go away (its tab dropped on the exit zone).
 */
interface ExitListener {
    fun onExitRequested()
}
