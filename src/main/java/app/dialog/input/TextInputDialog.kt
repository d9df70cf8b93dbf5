/*
 * Shows a text-entry dialog built by SuggestNameDialog.createDialog, using values that newInstance
 * stores in the fragment's argument Bundle. onCreateDialog reads them back under the same string
 * keys, so the keys in both places must stay identical. The confirm callback lives only in a
 * field, not in the Bundle, so it must be set before the dialog is created.
 */
package app.dialog.input

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

class TextInputDialog: DialogFragment() {

    private var onTextConfirmed : ((String)->Unit)? = null
    fun setOnTextConfirmed(onTextConfirmed : ((String)->Unit)?) { this.onTextConfirmed = onTextConfirmed }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return SuggestNameDialog.createDialog(
                requireContext(),
                SuggestNameDialog.Args(
                        title = this.arguments?.getString("KEY_TITLE"),
                        maxLength = this.arguments?.getInt("KEY_LENGTH") ?: 0,
                        predefinedText = this.arguments?.getString("KEY_TEXT") ?: "",
                        positiveBtnTitle = this.arguments?.getString("KEY_POSITIVE_BTN") ?: "",
                ),
                false,
                onSubmit = onTextConfirmed
        )
    }

    companion object {
        /**
         * Defaults are stored as given, so an empty text or zero length reaches onCreateDialog
         * unchanged.
         */
        fun newInstance(title: String, predefinedText: String = "", positiveBtnTitle : String = "", maxLength : Int = 0) : TextInputDialog {



            val textInputDialog = TextInputDialog()
            val args = Bundle()

            args.putString("KEY_TITLE", title)
            args.putString("KEY_TEXT", predefinedText)
            args.putString("KEY_POSITIVE_BTN", positiveBtnTitle)
            args.putInt("KEY_LENGTH",maxLength)

            textInputDialog.arguments = args

            return textInputDialog
        }
    }

}
