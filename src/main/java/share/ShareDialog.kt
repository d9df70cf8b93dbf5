package share

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import app.rendatec.MessageReceiver
import app.sms.SmsType

/**
 * A share dialog that reports to its parent fragment, when that fragment is its [Listener], when it
 * is shown and dismissed.
 */
open class ShareDialog : DialogFragment() {

    private val listener: Listener?
        get() = parentFragment as? Listener

    override fun onStart() {
        super.onStart()
        listener?.onDialogShown(this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDialogDismissed(this)
    }

    interface Listener {
        fun onDialogShown(dialog: DialogFragment)

        fun onDialogDismissed(dialog: DialogFragment)

        /** The user chose to send [text] to [receivers] as a message of [type]. */
        fun showEmailForm(dialog: DialogFragment, receivers: List<MessageReceiver>, text: String, type: SmsType)
    }
}
