/*
 * Shows a MaterialDialog listing the app's supported languages by display name, with the code
 * passed to newInstance shown above the list. Choices, cancellation and dismissal are forwarded to
 * the parent fragment through LanguageDialogListener. The Done button asks the list adapter to act
 * on its activated entry, and that entry's index picks the code reported to the listener.
 */
package app.language.dialog

import ai.sync.call.R
import ai.sync.calls.App
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.account2.displayName
import app.dialog.input.ListDialogAdapter
import app.dialog.setButtonColor
import app.ui.binding.LanguagesListBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.customview.customView
import locale.LocaleUtils

class LanguageDialogFragment : DialogFragment() {

    interface LanguageDialogListener {
        fun onLanguageSelected(fragment: DialogFragment, languageCode: String)
        fun onCancelled(fragment: DialogFragment)
        fun onDismissed(fragment: DialogFragment)
    }

    /**
     * The listener is looked up on each access. If there is no parent, or the parent does not
     * implement the listener, callbacks are silently dropped.
     */
    private val listener get() = parentFragment as? LanguageDialogListener

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onCancelled(this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismissed(this)
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = MaterialDialog(requireActivity())

        val languageCodes = App.languages.supportedLanguageCodes().toList()

        val binding = LanguagesListBinding.inflate(LayoutInflater.from(requireContext()))
        // Names are built in the same order as the codes, so a row index i maps straight back to
        // languageCodes[i].
        val languageNames = languageCodes.map { LocaleUtils.parseLocale(it).displayName() }
        val languagesAdapter = ListDialogAdapter(dialog, languageNames, true) { _, i, _ ->
            listener?.onLanguageSelected(this, languageCodes[i])
        }

        val selectedCode = arguments?.getString(KEY_CODE)

        with(binding) {
            // The current-language label is hidden when the arguments carry no code, for example
            // when the fragment is created without newInstance.
            selectedLanguage.visibility = if (selectedCode == null) View.GONE else View.VISIBLE
            if (selectedCode != null) {
                selectedLanguage.text = LocaleUtils.parseLocale(selectedCode).displayName()
            }
            languagesList.apply {
                attach(dialog)
                layoutManager = LinearLayoutManager(dialog.windowContext)
                adapter = languagesAdapter
            }
        }

        dialog.customView(view = binding.root, scrollable = false, noVerticalPadding = true, horizontalPadding = false)
        dialog.positiveButton(R.string.done) {
            languagesAdapter.invokeActivatedSelection()
        }
        dialog.negativeButton(R.string.cancel_action)
        dialog.setButtonColor(WhichButton.NEGATIVE, R.color.blue_grey)

        return dialog
    }

    companion object {
        private const val KEY_CODE = "KEY_CODE"
        /**
         * The code is stored under KEY_CODE so onCreateDialog can show it, and fragment arguments
         * survive re-creation.
         */
        fun newInstance(code: String): LanguageDialogFragment {
            return LanguageDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_CODE, code)
                }
            }
        }
    }
}
