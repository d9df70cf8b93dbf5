package app.calls.settings

import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import app.ui.binding.MessageSettingsBinding as FragmentGreetingMessageBinding
import ai.sync.calls.businesscard.feature.edit.EditBusinessCardActivity
import android.os.Bundle
import android.view.View
import app.calls.settings.CallActionsViewModel.CallType
import app.calls.settings.CallActionsViewModel.MessagesEnabled
import app.dialog.showTextResChoiceDialog
import app.inputdialog.InputDialogFragment
import app.log.log
import app.log.logSingle
import logtag.LogTag.SETTINGS
import app.settings.workers.SettingsUpdater.SettingsLinkOption
import app.settings.workers.SettingsUpdater.SettingsLinkOption.BUSINESS_CARD_LINK
import app.sms.SendSmsDialog
import app.ui.navigation.FragmentNavigator
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import permission.CallPermissions
import viewbinding.getNoOpCallback as noOpCallback
import viewutil.setDebouncedClickListener

/**
 * Settings screen for the texts sent after answered and missed calls. It merges the view model's
 * enabled flags with the current SMS permission, keeps both switches and their message and link
 * rows in sync, and sends the user to the business card editor when a link option cannot be set
 * yet.
 */
class GreetingMessageFragment : ViewModelFragment<CallActionsContract>(),
    InputDialogFragment.Listener {

    /**
     * The binding is created from `requireView()`, so it can only be read between view creation
     * and view destruction. The subscriptions below are tied to that same span by
     * `disposeOnDestroyView`.
     */
    val binding: FragmentGreetingMessageBinding by viewBinding(
        { fragment: Fragment -> FragmentGreetingMessageBinding.bind(fragment.requireView()) },
        noOpCallback()
    )

    // Link option to apply again once the business card editor has been left
    private var pendingLink: Pair<CallType, Boolean>? = null

    /**
     * Holds the latest SMS permission result. As a BehaviorSubject, it replays the last value to
     * the combined stream when the view is created again. Before the first `onResume`, though, it
     * is empty, so the switches get no state until the screen resumes.
     */
    private val permissionSubject = io.reactivex.subjects.BehaviorSubject.create<Boolean>()

    /**
     * These lateinit fields must be assigned before the switches are toggled. Reading them earlier
     * throws `UninitializedPropertyAccessException`.
     */
    lateinit var rxPermissions: com.tbruyelle.rxpermissions2.RxPermissions

    lateinit var navigation: FragmentNavigator

    /**
     * Read in every `onResume`, so it must be set before the fragment first resumes.
     */
    lateinit var permissionUseCase: CallPermissions

    override val layoutId: Int = R.layout.fragment_greeting_message

    override val screenName: String = "GreetingMessageFragment"

    /**
     * The dialog tag picks the call type. Only the answered tag is matched; every other tag,
     * including "tag_missed_call_message", updates the missed-call text. The visible field and the
     * view model are both updated, so the screen shows the new text without rereading it.
     */
    override fun onTextSubmitted(dialog: DialogFragment, text: String) {
        log(SETTINGS, { "onInput $text" })
        when (dialog.tag) {
            "tag_answered_call_message" -> {
                binding.messageText.setText(text)
                viewModel.setCallMessageText(CallType.ANSWERED, text)
            }
            else -> {
                binding.missedCallMessageText.setText(text)
                viewModel.setCallMessageText(CallType.MISSED, text)
            }
        }
    }

    override fun onCancelled(dialog: DialogFragment) {
    }

    override fun onDismissed(dialog: DialogFragment) {
    }

    /**
     * Permission is checked again on each resume. A grant or revoke made elsewhere then reaches
     * the combined stream and updates the switches.
     */
    override fun onResume() {
        super.onResume()

        permissionSubject.onNext(permissionUseCase.hasSmsPermissions())

        // Set only when a link toggle returned false and the editor was opened. It is cleared
        // before the retry, so the retry runs once per return from the editor. A second false
        // leaves the subtitle unchanged and does not reopen the editor.
        pendingLink?.let { pending ->
            val (type, _) = pending
            pendingLink = null

            // The retry always uses BUSINESS_CARD_LINK, whichever option was picked before the
            // editor opened.
            val action = viewModel.toggleCallOption(type, BUSINESS_CARD_LINK)

            action
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .logSingle(SETTINGS, "trySetMessageLinkOption on resume") {
                    if (it) {
                        when (type) {
                            CallType.ANSWERED ->
                                binding.answeredCallLinkSubtitle.setText(getString(BUSINESS_CARD_LINK.descriptionRes))

                            CallType.MISSED ->
                                binding.missedCallLinkSubtitle.setText(getString(BUSINESS_CARD_LINK.descriptionRes))
                        }
                    }
                }
                .disposeOnDestroyView()
        }
    }

    private fun showMissedMessageDialog(messageText: String) {
        SendSmsDialog.newInstance(messageText, getString(R.string.message))
            .show(childFragmentManager, "tag_missed_call_message")
    }

    private fun showAnsweredMessageDialog(messageText: String) {
        SendSmsDialog.newInstance(messageText, getString(R.string.message))
            .show(childFragmentManager, "tag_answered_call_message")
    }

    /**
     * The view model's Single runs on the io scheduler and its Boolean result is handled on the
     * main thread. If true, the chosen option's description is shown under that call type. If
     * false, the call type is stored in `pendingLink` and the business card editor is started, so
     * `onResume` can try again on return.
     */
    private fun trySetLinkOption(callType: CallType, option: SettingsLinkOption) {
        val action = viewModel.toggleCallOption(callType, option)

        action
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .logSingle(SETTINGS, "trySetMessageLinkOption") {
                if (it) {
                    when (callType) {
                        CallType.ANSWERED ->
                            binding.answeredCallLinkSubtitle.setText(getString(option.descriptionRes))

                        CallType.MISSED ->
                            binding.missedCallLinkSubtitle.setText(getString(option.descriptionRes))
                    }
                } else {
                    pendingLink = callType to true
                    startActivity(EditBusinessCardActivity.createIntent(requireContext()))
                }
            }
            .disposeOnDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        log(SETTINGS, { "GreetingMessageFragment screen name ${screenName}" })
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        val stateObservable = viewModel.getMessagesEnabledStream()
        val permissionStream = permissionSubject

        // Without SMS permission, both flags are forced to false while the stored preference stays
        // as it is. For example, a state of (true, null) with no permission becomes (false,
        // false); with permission it stays (true, null).
        Observables.combineLatest(stateObservable, permissionStream) { state, hasPermission ->

            MessagesEnabled(
                if (!hasPermission) false else state.afterAnswered,
                if (!hasPermission) false else state.afterMissed)
        }
            .subscribe { state ->
                log(SETTINGS, { "MessagesEnabled $state" })
                // Row enabling is applied before the switches are rebound, so each emission
                // updates both the rows and the switch positions.
                applyEnabledState(state)
                bindCheckListeners(state)
            }
            .disposeOnDestroyView()

        // The subtitles start from the saved option. They change later only through a successful
        // `trySetLinkOption` or the retry in `onResume`.
        binding.answeredCallLinkSubtitle.setText(getString(viewModel.getCallOption(CallType.ANSWERED).descriptionRes))

        binding.missedCallLinkSubtitle.setText(getString(viewModel.getCallOption(CallType.MISSED).descriptionRes))

        // The current option's ordinal preselects a dialog entry. The picked index maps back
        // through `SettingsLinkOption.values()`, which relies on the dialog listing options in
        // that same array order.
        binding.containerAnsweredCallMessageLink.setDebouncedClickListener {
            showTextResChoiceDialog(
                requireContext(),
                SettingsLinkOption.values(),
                viewModel.getCallOption(CallType.ANSWERED).ordinal,
                getString(R.string.include_link),
                R.style.MaterialAlertDialogRounded, R.layout.item_pick_checkmark, R.id.textView
            )
            { trySetLinkOption(CallType.ANSWERED, SettingsLinkOption.values()[it]) }
        }

        binding.containerMissedCallMessageLink.setDebouncedClickListener {
            showTextResChoiceDialog(
                requireContext(),
                SettingsLinkOption.values(),
                viewModel.getCallOption(CallType.MISSED).ordinal,
                getString(R.string.include_link),
                R.style.MaterialAlertDialogRounded, R.layout.item_pick_checkmark, R.id.textView
            ) { trySetLinkOption(CallType.MISSED, SettingsLinkOption.values()[it]) }
        }

        // Each click reads the message text from the view model again, so the dialog opens with
        // the latest saved text rather than the text shown at creation.
        binding.messageText.setText(viewModel.getAnsweredMessageText())

        binding.containerAnsweredCallMessageText.setDebouncedClickListener {
            showAnsweredMessageDialog(viewModel.getAnsweredMessageText())
        }

        binding.missedCallMessageText.setText(viewModel.getMissedMessageText())

        binding.containerMissedCallMessageText.setDebouncedClickListener {
            showMissedMessageDialog(viewModel.getMissedMessageText())
        }
    }

    /**
     * Each listener is removed before `isChecked` is set and added back afterwards. This stops a
     * state update from calling `requestCallActionChange` as if the user had flipped the switch. A
     * null flag leaves that switch and its listener untouched.
     */
    private fun bindCheckListeners(state: MessagesEnabled) {
        state.afterAnswered?.let {
            binding.answeredCallSwitch.setOnCheckedChangeListener(null)
            binding.answeredCallSwitch.isChecked = state.afterAnswered
            binding.answeredCallSwitch.setOnCheckedChangeListener { _, value ->
                viewModel.requestCallActionChange(
                    value,
                    rxPermissions,
                    navigation,
                    CallType.ANSWERED
                )
                // The rows for this call type are enabled or disabled at once. Passing null for
                // the other type leaves its rows as they are until the stream emits again.
                applyEnabledState(MessagesEnabled(value, null))
            }
        }

        state.afterMissed?.let {

            binding.missedCallSwitch.setOnCheckedChangeListener(null)
            binding.missedCallSwitch.isChecked = state.afterMissed
            binding.missedCallSwitch.setOnCheckedChangeListener { _, value ->
                viewModel.requestCallActionChange(
                    value,
                    rxPermissions,
                    navigation,
                    CallType.MISSED
                )
                applyEnabledState(MessagesEnabled(null, value))
            }
        }
    }


    /**
     * A null flag means no change for that call type. A non-null flag sets both `isActivated` and
     * `isEnabled` on the text row and the link row, so disabled rows also ignore clicks.
     */
    private fun applyEnabledState(state: MessagesEnabled) {
        state.afterAnswered?.let {
            binding.containerAnsweredCallMessageText.isActivated = state.afterAnswered
            binding.containerAnsweredCallMessageLink.isActivated = state.afterAnswered
            binding.containerAnsweredCallMessageText.isEnabled = state.afterAnswered
            binding.containerAnsweredCallMessageLink.isEnabled = state.afterAnswered
        }
        state.afterMissed?.let {
            binding.containerMissedCallMessageText.isActivated = state.afterMissed
            binding.containerMissedCallMessageLink.isActivated = state.afterMissed
            binding.containerMissedCallMessageText.isEnabled = state.afterMissed
            binding.containerMissedCallMessageLink.isEnabled = state.afterMissed
        }
    }

    companion object

}
