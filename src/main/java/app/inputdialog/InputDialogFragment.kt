/*
 * Shows a single-field text input dialog built on MaterialDialog. It is either hosted in this
 * DialogFragment, which reads its options from the arguments bundle, or built directly by
 * createDialog, which takes the same options as parameters. In the fragment path, onCreateDialog
 * applies defaults for missing arguments and sends the submitted text through notifyTextEntered.
 * That text and the cancel and dismiss events go to the parent fragment when it implements
 * Listener. Subclasses can override notifyTextEntered and onTextChanged to take over result
 * delivery and live-edit handling.
 */
package app.inputdialog

import ai.sync.call.R
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import androidx.fragment.app.DialogFragment
import com.afollestad.materialdialogs.MaterialDialog

open class InputDialogFragment : DialogFragment() {

    /** Implemented by the parent fragment to receive the dialog's result. */
    interface Listener {
        fun onTextSubmitted(dialog: DialogFragment, text: String)
        fun onCancelled(dialog: DialogFragment)
        fun onDismissed(dialog: DialogFragment)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val title: String? = this.arguments?.getString(ARG_TITLE)
        // A missing text argument leaves the field empty rather than null.
        val text: String = this.arguments?.getString(ARG_TEXT).orEmpty()
        // Falls back to plain text both when the key is absent and when there is no arguments
        // bundle at all.
        val textInputType: Int = this.arguments?.getInt(ARG_INPUT_TYPE, InputType.TYPE_CLASS_TEXT) ?: InputType.TYPE_CLASS_TEXT
        // Zero means no length limit; see the branch that chooses which input call to make.
        val maxTextLength: Int = this.arguments?.getInt(ARG_MAX_TEXT_LENGTH, 0) ?: 0
        // Only the positive title can be overridden; the negative title is always the cancel
        // string resource.
        val positiveButtonTitle: String = this.arguments?.getString(ARG_ACTION_BUTTON_TITLE) ?: getString(R.string.done)
        val negativeButtonTitle: String = getString(R.string.cancel_action)
        // Converts the library's CharSequence to String so overrides of onTextChanged receive
        // plain text.
        val textChangeCallback: (MaterialDialog, CharSequence) -> Unit = { dialog, text -> onTextChanged(dialog, text.toString()) }
        val allowEmptyResultArg = this.arguments?.getBoolean(ARG_ALLOW_EMPTY_RESULT, false) ?: false
        // Going through notifyTextEntered rather than the Listener directly lets a subclass
        // replace how results are delivered.
        val callback: (String) -> Unit = { text -> notifyTextEntered(text) }

        return MaterialDialog(requireActivity()).apply {
            // Like createDialog, the title is passed only when it is not null.
            if (title != null) {
                title(null, title)
            }
            // The limit is passed only when it is positive. For example, 20 caps input at 20
            // characters, while 0 or a negative value takes the else call, which leaves the
            // library's own default in place.
            if (maxTextLength > 0) {
                input(
                    text = text, textInputType = textInputType,
                    allowEmptyResult = allowEmptyResultArg,
                    maxTextLength = maxTextLength,
                    textChangeCallback = textChangeCallback,
                    callback = { _, text -> callback(text.toString()) },
                )
            } else {
                input(
                    text = text, textInputType = textInputType,
                    allowEmptyResult = allowEmptyResultArg,
                    textChangeCallback = textChangeCallback,
                    callback = { _, text -> callback(text.toString()) },
                )
            }
            // The null resource id makes the library use the literal string instead.
            positiveButton(null, positiveButtonTitle)
            negativeButton(null, negativeButtonTitle)
        }
    }

    /**
     * Does nothing if there is no parent fragment or it does not implement Listener; the host
     * activity is never consulted.
     */
    open fun notifyTextEntered(text: String) {
        (parentFragment as? Listener)?.onTextSubmitted(this, text)
    }

    open fun onTextChanged(dialog: MaterialDialog, text: String) {}

    /**
     * Calls super first so DialogFragment finishes its own cancel handling before the listener is
     * notified.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        (parentFragment as? Listener)?.onCancelled(this)
    }

    /**
     * Runs whenever the dialog goes away, so a Listener may receive this in addition to
     * onTextSubmitted or onCancelled.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (parentFragment as? Listener)?.onDismissed(this)
    }

    companion object {
        /**
         * These keys are read only by onCreateDialog; renaming one makes values stored under the
         * old key fall back to their defaults.
         */
        private const val ARG_TITLE = "key-title"
        private const val ARG_TEXT = "key-text"
        private const val ARG_MAX_TEXT_LENGTH = "key-length"
        private const val ARG_ACTION_BUTTON_TITLE = "key-positive-btn"
        private const val ARG_INPUT_TYPE = "key-input-type"
        private const val ARG_ALLOW_EMPTY_RESULT = "key-allow-empty"

        /**
         * Builds a bare MaterialDialog with no fragment and no arguments bundle; results reach only the
         * callback, never a Listener.
         */
        fun createDialog(
            activity: Activity,
            title: String? = null,
            inputType: Int? = null,
            predefinedText: String? = null,
            positiveBtnTitle: String? = null,
            maxLength: Int = 0,
            allowEmpty: Boolean = false,
            textChangeCallback: (MaterialDialog, CharSequence) -> Unit = { _, _ -> },
            callback: (String) -> Unit = {}
        ): MaterialDialog {
            // Uses the same fallbacks as onCreateDialog so both paths look alike.
            val finalPositiveButtonTitle = positiveBtnTitle ?: activity.getString(R.string.done)
            val finalNegativeButtonTitle = activity.getString(R.string.cancel_action)
            val finalInputType = inputType ?: InputType.TYPE_CLASS_TEXT

            return MaterialDialog(activity).apply {
                if (title != null) {
                    title(null, title)
                }
                // Applies the same positive-only length rule as the fragment path.
                if (maxLength > 0) {
                    input(
                        text = predefinedText, textInputType = finalInputType,
                        allowEmptyResult = allowEmpty,
                        maxTextLength = maxLength,
                        textChangeCallback = textChangeCallback,
                        callback = { _, text -> callback(text.toString()) },
                    )
                } else {
                    input(
                        text = predefinedText, textInputType = finalInputType,
                        allowEmptyResult = allowEmpty,
                        textChangeCallback = textChangeCallback,
                        callback = { _, text -> callback(text.toString()) },
                    )
                }
                positiveButton(null, finalPositiveButtonTitle)
                negativeButton(null, finalNegativeButtonTitle)
            }
        }
    }
}
