/*
 * Shows a new congratulations dialog through the wrapped dialog's fragment manager; dismissing
 * closes the wrapped dialog, not the one shown.
 */
package dialog.fragment

import androidx.fragment.app.DialogFragment
import app.assistant.AssistantCongratsDialog

class DialogFragmentController(
    private val dialog: DialogFragment
) : DialogController {

    override fun show() {
        val fragment = AssistantCongratsDialog()
        // Throws if the wrapped dialog has no fragment manager, for example when it is not
        // attached.
        fragment.show(dialog.fragmentManager!!, null)
    }

    override fun dismiss() {
        dialog.dismiss()
    }
}
