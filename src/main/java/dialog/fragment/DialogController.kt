package dialog.fragment

/**
 * Controls DialogFragment display.
 */
interface DialogController {

    /**
     * Callers only trigger display and dismissal; the implementation decides which dialog appears.
     */
    fun show()

    fun dismiss()

}
