/*
 * Shows a Material dialog where the user types an SMS for one or several receivers and hands the
 * text, receivers and message type to a listener when Send is pressed. A single receiver and the
 * optional message and type travel in the fragment arguments, while a multi-recipient list is
 * parked in the companion's shared pendingReceivers until the dialog is cancelled or finally
 * dismissed. Between onStart and onStop the fragment watches the billing subscription state and,
 * on each emission, rebinds a branding marker and a switch that opens the purchase screen. Callers
 * go through the companion factories or show helpers so the arguments and pending list are set
 * before the dialog is created.
 */
package app.sms

import ai.sync.call.R
import ai.sync.calls.billing.SubscriptionBillingManager
import ai.sync.calls.billing.SubscriptionState
import ai.sync.calls.purchase.ui.PurchaseActivity
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.widget.TextView
import app.account2.getShareText
import app.account2.removeAllCallbacks
import app.account2.requireContext
import app.account2.setOnSingleClickListener
import com.afollestad.materialdialogs.customview.getCustomView
import dagger.android.support.AndroidSupportInjection
import app.inputdialog.getInputField
import app.inputdialog.input
import app.inputdialog.primaryColor
import app.dialog.setButtonColor
import app.rendatec.MessageReceiver
import app.util2.subscribeObservableOnMain
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.google.android.material.switchmaterial.SwitchMaterial
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import viewutil.setDebouncedClickListener

class SendSmsInputDialogFragment : DialogFragment() {

    /**
     * Assigned by AndroidSupportInjection in onCreateDialog, so it must not be read before that
     * call; observeSubscriptionState in onStart relies on this.
     */
    lateinit var subscriptionStateManager: SubscriptionBillingManager

    /**
     * Holds the subscription-state subscription from onStart; cleared in onStop so no rebinding
     * happens while the fragment is stopped.
     */
    private val disposables = CompositeDisposable()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Implemented by the parent fragment or the host activity (see getListener); cancel and
     * dismiss default to no-ops.
     */
    interface SendSmsListener {
        fun onSendSms(dialog: DialogFragment, receivers: List<MessageReceiver>, message: String, type: SmsType)
        fun onCancelled(dialog: DialogFragment) = Unit
        fun onDismissed(dialog: DialogFragment) = Unit
    }

    /**
     * Injection runs here rather than in onAttach, before anything reads subscriptionStateManager.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireActivity()
        val dialog = MaterialDialog(context)
        AndroidSupportInjection.inject(this)
        val receivers = getReceivers().orEmpty()
        // Happens in multi-recipient mode when pendingReceivers is null, for example after process
        // death; the dialog is still built and returned, and the listener would get an empty list
        // if Send were pressed.
        if (receivers.isEmpty()) {
            dismissAllowingStateLoss()
        }
        dialog.primaryColor(R.color.main)
        dialog.title(text = buildTitle(receivers))
        dialog.cornerRadius(8f)
        // The lambda runs on the positive button and captures the receiver list resolved above, so
        // later changes to pendingReceivers do not affect it.
        dialog.input(
            R.layout.dialog_view_send_sms,
            prefill = getMessage(),
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        ) { _, text ->
            getListener()?.onSendSms(this@SendSmsInputDialogFragment, receivers, text.toString(), getMessageType())
        }
        // Caps the typed message at 500 characters.
        dialog.getInputField().filters = arrayOf<InputFilter>(InputFilter.LengthFilter(500))
        dialog.positiveButton(R.string.send)
        dialog.negativeButton(R.string.cancel_action)
        dialog.setButtonColor(WhichButton.NEGATIVE, R.color.blue_grey)
        return dialog
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cleared before the listener is notified, so pendingReceivers is null by the time
        // onCancelled runs.
        resetPending()
        getListener()?.onCancelled(this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Kept while the activity is recreated (on rotation), so the recreated dialog reads the
        // same receivers; cleared once the dialog is done.
        if (activity?.isChangingConfigurations != true) resetPending()
        getListener()?.onDismissed(this)
    }

    override fun onPause() {
        super.onPause()
        mainHandler.removeAllCallbacks()
    }
    /**
     * Subscribing here and clearing in onStop keeps the subscription tied to the visible
     * lifecycle; each restart subscribes again.
     */
    override fun onStart() {
        super.onStart()
        observeSubscriptionState()
    }

    override fun onStop() {
        super.onStop()
        disposables.clear()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindLeaderBranding(view: View, isUpgraded: Boolean) {
        val leaderMarker = view.findViewById<TextView>(R.id.sendByLeaderMarker)
        val removeRow = view.findViewById<View>(R.id.removeLeaderBrandingView)
        val removeSwitch = view.findViewById<SwitchMaterial>(R.id.removeLeaderBrandingSwitch)
        val context = requireContext()
        leaderMarker.text = getShareText(context)
        leaderMarker.isVisible = !isUpgraded
        removeRow.isVisible = !isUpgraded
        removeRow.setDebouncedClickListener { if (!isUpgraded) startActivity(PurchaseActivity.createIntent(requireContext())) }
        // The listener is removed before setting isChecked so the programmatic change fires no old
        // checked-change callback.
        removeSwitch.setOnCheckedChangeListener(null)
        removeSwitch.isChecked = isUpgraded
        // Skips the toggle animation so a rebind after each emission shows the switch already in
        // its final position.
        removeSwitch.jumpDrawablesToCurrentState()
        removeSwitch.setOnSingleClickListener(enabled = !isUpgraded) { if (!isUpgraded) startActivity(PurchaseActivity.createIntent(removeSwitch.requireContext)) }
    }

    private fun observeSubscriptionState() {
        // Every emitted state rebinds the whole branding section, so repeated identical states are
        // harmless.
        subscriptionStateManager.getSubscriptionStates()
            .subscribeObservableOnMain { state ->
                bindLeaderBranding(getDialogContentView(), state != SubscriptionState.LIMITED)
            }
            .addTo(disposables)
    }

    private fun getDialogContentView(): View {
        return (requireDialog() as MaterialDialog).getCustomView()
    }

    private fun getListener(): SendSmsListener? {
        // The parent fragment wins over the activity; when the dialog was shown through
        // childFragmentManager, the hosting fragment is the parent. Returns null if neither
        // implements SendSmsListener, and the callbacks are then silently skipped.
        return (parentFragment as? SendSmsListener) ?: (requireActivity() as? SendSmsListener)
    }

    /**
     * The type is stored as an ordinal. A missing key reads as 0, which is the first SmsType
     * constant. Any out-of-range value, such as -1, falls back to SMS.
     */
    private fun getMessageType(): SmsType {
        val type = requireArguments().getInt("key-message-type", 0)
        return if (type in SmsType.values().indices) SmsType.values()[type] else SmsType.SMS
    }

    private fun getMessage() = requireArguments().getString("key-message")
    /**
     * Throws if the key is absent, so single-receiver mode needs a dialog built by newInstance.
     */
    private fun getReceiver() = requireArguments().getParcelable<MessageReceiver>("key-receiver")!!
    private fun getReceivers() = if (isMultiple()) pendingReceivers else listOf(getReceiver())
    /**
     * One receiver gives a title with its name, or its phone if the name is null. Any other count,
     * including 0, uses the count form, e.g. 3 receivers give "3".
     */
    private fun buildTitle(receivers: List<MessageReceiver>): String {
        if (receivers.size == 1) {
            val receiver = receivers.firstOrNull() ?: return getString(R.string.toggle_send_sms_title)
            return getString(R.string.send_sms_to, (receiver.name ?: receiver.phone)) ?: getString(R.string.toggle_send_sms_title)
        } else {
            return getString(R.string.send_sms_to_recipients, "${receivers.size}")
        }
    }

    private fun isMultiple() = requireArguments().getBoolean("key-is-multiple", false)

    /**
     * Held statically, not in the arguments, so this list does not survive process death. A dialog
     * recreated in multi-recipient mode after process death finds it null and dismisses itself.
     */
    companion object {
        // Receivers of a multi-recipient dialog are held here instead of in the arguments bundle.
        private var pendingReceivers: List<MessageReceiver>? = null
        // Called from both onCancel and onDismiss; because the list is shared by every instance,
        // showing a second multi-recipient dialog replaces the first one's receivers.
        private fun resetPending() {
            pendingReceivers = null
        }

        // A null message or type is simply not stored, so the field starts empty (or prefilled by
        // nothing) and the type falls back as described in getMessageType.
        fun newInstance(
            receiver: MessageReceiver,
            message: String?,
            messageType: SmsType?
        ): SendSmsInputDialogFragment {
            return SendSmsInputDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("key-receiver", receiver)
                    message?.let { putString("key-message", it) }
                    messageType?.let { putInt("key-message-type", it.ordinal) }
                }
            }
        }

        fun newInstanceForReceivers(
            receivers: List<MessageReceiver>,
            message: String?,
            messageType: SmsType?
        ): SendSmsInputDialogFragment {
            return SendSmsInputDialogFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("key-is-multiple", true)
                    message?.let { putString("key-message", it) }
                    messageType?.let { putInt("key-message-type", it.ordinal) }
                }
                // Stores a copy, so later changes to the caller's list do not reach the dialog.
                pendingReceivers = receivers.toMutableList()
            }
        }

        // Shown on the fragment's childFragmentManager so that fragment becomes parentFragment and
        // gets the listener callbacks.
        fun showInFragment(
            fragment: Fragment,
            receiver: MessageReceiver,
            message: String?,
            messageType: SmsType?
        ) {
            newInstance(receiver, message, messageType)
                .show(fragment.childFragmentManager, "SendSmsInputDialogFragment")
        }

        fun showForReceiversInFragment(
            fragment: Fragment,
            receivers: List<MessageReceiver>,
            message: String?,
            messageType: SmsType?
        ) {
            newInstanceForReceivers(receivers, message, messageType)
                .show(fragment.childFragmentManager, "SendSmsInputDialogFragment")
        }

        // Uses the activity's supportFragmentManager, so the activity must implement
        // SendSmsListener to receive results. All show helpers use the same tag.
        fun showInActivity(
            activity: FragmentActivity,
            receiver: MessageReceiver,
            message: String?,
            messageType: SmsType?
        ) {
            newInstance(receiver, message, messageType)
                .show(activity.supportFragmentManager, "SendSmsInputDialogFragment")
        }

        fun showForReceiversInActivity(
            activity: FragmentActivity,
            receivers: List<MessageReceiver>,
            message: String?,
            messageType: SmsType?
        ) {
            newInstanceForReceivers(receivers, message, messageType)
                .show(activity.supportFragmentManager, "SendSmsInputDialogFragment")
        }
    }
}
