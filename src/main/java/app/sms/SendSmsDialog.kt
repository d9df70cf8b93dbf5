/*
 * Dialog fragment showing an editable message, prefilled from its arguments and capped at
 * MAX_LENGTH characters. Submit, cancel and dismiss events go to whichever parent fragment or
 * activity implements InputDialogFragment.Listener. While started, it watches the billing
 * manager's limited-subscription flag and shows or hides a marker line in the custom view. The
 * subscription is made in onStart and cleared in onStop, so one is live at a time. Arguments must
 * be set, as newInstance does, because both getters use requireArguments.
 */
package app.sms

import ai.sync.call.R
import ai.sync.fullreport.purchases.IBillingManager
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.account2.getShareText
import app.inputdialog.InputDialogFragment
import app.inputdialog.customInput
import app.inputdialog.getInputField
import app.dialog.setButtonColor
import app.util2.subscribeObservableOnMain
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.customview.getCustomView
import dagger.android.support.AndroidSupportInjection
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

class SendSmsDialog : DialogFragment() {

    @Inject
    lateinit var billingManager: IBillingManager

    /**
     * Holds the billing subscription and is cleared, not disposed, in onStop, so onStart can add
     * to it again.
     */
    private val disposables = CompositeDisposable()
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Null when newInstance got no message, because the key is then never stored.
     */
    private val message: String?
        get() = requireArguments().getString(KEY_MESSAGE)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = MaterialDialog(requireActivity())

        // Runs in onCreateDialog, which comes before onStart, so billingManager is set by the time
        // it is used.
        AndroidSupportInjection.inject(this)
        dialog.title(text = requireArguments().getString(KEY_TITLE))
        dialog.cornerRadius(8f)

        // On submit the text is passed to the listener as a String. If no listener is found, it is
        // dropped.
        dialog.customInput(
            layoutRes = R.layout.dialog_view_send_sms,
            prefill = message,
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE,
            callback = { _, text -> findListener()?.onTextSubmitted(this@SendSmsDialog, text.toString()) }
        )

        // Assigning the array replaces any filters already on the field, leaving only the length
        // cap.
        dialog.getInputField().filters = arrayOf<InputFilter>(InputFilter.LengthFilter(MAX_LENGTH))

        dialog.positiveButton(R.string.ok)
        dialog.negativeButton(R.string.cancel_action)

        // Only the negative button is recoloured; the positive one keeps the dialog default.
        dialog.setButtonColor(WhichButton.NEGATIVE, R.color.blue_grey)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Paired with disposables.clear() in onStop, so each start/stop cycle has one
        // subscription.
        subscribeToLimitedSubscription()
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onStop() {
        super.onStop()
        disposables.clear()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        findListener()?.onCancelled(this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        findListener()?.onDismissed(this)
    }

    private fun subscribeToLimitedSubscription() {
        // The flag is inverted into hide: true shows the marker, false sets it to GONE.
        billingManager.observeLimitedSubscription().subscribeObservableOnMain {
            val dialogView = findDialogView()
            bindLeaderMarker(dialogView, !it)
        }.addTo(disposables)
    }

    private fun bindLeaderMarker(view: View, hide: Boolean) {
        val sendByView = view.findViewById<TextView>(R.id.sendByLeaderMarker)
        sendByView.text = getShareText(requireContext())
        sendByView.setTextColor(requireContext().getColor(R.color.subtitle_grey))
        sendByView.visibility = if(hide) View.GONE else View.VISIBLE
    }

    /**
     * The cast holds because onCreateDialog returns a MaterialDialog.
     */
    private fun findDialogView(): View {
        val dialog = requireDialog() as MaterialDialog
        return dialog.getCustomView()
    }

    /**
     * The parent fragment is checked before the activity. The result is null when neither
     * implements the listener.
     */
    private fun findListener(): InputDialogFragment.Listener? {
        return parentFragment as? InputDialogFragment.Listener
            ?: requireActivity() as? InputDialogFragment.Listener
    }

    companion object {
        private const val MAX_LENGTH = 500

        private const val KEY_TITLE = "key-title"
        private const val KEY_MESSAGE = "key-message"

        /**
         * Null values are left out of the bundle, so a missing title reads back as null in
         * onCreateDialog.
         */
        fun newInstance(message: String?, title: String?): SendSmsDialog {
            val dialog = SendSmsDialog()
            dialog.arguments = Bundle().apply {
                if (message != null) {
                    putString(KEY_MESSAGE, message)
                }
                if (title != null) {
                    putString(KEY_TITLE, title)
                }
            }
            return dialog
        }
    }
}
