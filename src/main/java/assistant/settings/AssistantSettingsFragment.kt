/*
 * Settings screen for the missed-call assistant. It shows and edits the message text, the link
 * option, the caller category and the on/off switch, reading and writing each one through
 * AssistantSettingsViewModel. The switch and the four setting rows follow a combined state: the
 * view model's enabled stream joined with an SMS permission check that is refreshed in every
 * onResume. If the view model declines the business-card link, the screen opens the card editor,
 * and that choice is retried once on the next resume.
 */
package assistant.settings

import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.base.ui.resolveString
import ai.sync.call.R
import app.ui.binding.MissedCallMessageSettingsBinding as FragmentMissedCallMessageBinding
import ai.sync.calls.businesscard.feature.edit.EditBusinessCardActivity
import analytics.AnalyticsTracker
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import app.dialog.showSingleChoiceDialog
import app.dialog.showTextResChoiceDialog
import app.inputdialog.InputDialogFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import app.log.logSingle as logDefault
import app.ui.navigation.FragmentNavigator
import permission.CallPermissions
import com.tbruyelle.rxpermissions2.RxPermissions
import app.navigation.ScreenKey
import app.settings.workers.CallerIdOption
import app.settings.workers.SettingsUpdater
import app.sms.SendSmsDialog
import viewbinding.getNoOpCallback as noOpCallback
import viewutil.setDebouncedClickListener

class AssistantSettingsFragment : ViewModelFragment<AssistantSettingsViewModel>(), InputDialogFragment.Listener {

    @Inject
    lateinit var navigation: FragmentNavigator

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var permissionUseCase: CallPermissions

    @Inject
    lateinit var rxPermissions: RxPermissions

    private val binding by viewBinding(FragmentMissedCallMessageBinding::bind, onViewDestroyed = noOpCallback())

    /**
     * The order sets the dialog positions. The index picked in the category dialog is looked up in
     * this list, so reordering it changes which option each row saves.
     */
    private val categories: List<CallerIdOption> = listOf(
        CallerIdOption.AllOption,
        CallerIdOption.ContactsOnlyOption,
        CallerIdOption.UnknownOnlyOption
    )
    /**
     * Holds the latest SMS permission check. It starts with no value, so the combineLatest in
     * onViewCreated emits nothing until onResume pushes the first result.
     */
    private val permissionSubject: BehaviorSubject<Boolean> = BehaviorSubject.create<Boolean>()

    override val layoutId: Int = R.layout.fragment_missed_call_message

    /**
     * Set to true only after the view model refused the business-card link and the card editor was
     * opened. onResume reads it to retry that one option, then clears it.
     */
    private var pendingLinkResult: Boolean? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        //message text
        binding.messageText.text = viewModel.messageText
        binding.containerMissedCallMessageText.setDebouncedClickListener {
            showMessageTextDialog(viewModel.messageText)
        }

        //message link
        binding.linkSubtitle.text = getString(viewModel.messageLinkOption.descriptionRes)

        //message toggle
        Observables.combineLatest(viewModel.assistantEnabled, permissionSubject) { enabled, allowed -> enabled && allowed }
            .subscribe {
                // Runs whenever either source changes. The rows and switch show as on only when
                // the assistant is enabled and SMS permission is held; for example, enabled true
                // with permission false gives false.
                updateCategoryViews(it)
                setupSwitcher(it)
            }
            .disposeOnDestroyView()

        //categories
        binding.enabledForSubtitle.text = getString(viewModel.category.titleRes)
        binding.containerAssistantEnabledFor.setDebouncedClickListener {
            val titles = categories.map { requireContext().resolveString(it.titleRes) }
            // indexOf gives -1 when the current category is not in the list.
            val selectedIndex = categories.indexOf(viewModel.category)
            showSingleChoiceDialog(requireContext(), titles,
                selectedIndex,
                getString(R.string.enable_assistant_for),
                R.style.MaterialAlertDialogRounded,
                R.layout.item_pick_checkmark,
                R.id.textView
            ) { index ->
                val selected = categories[index]
                // The choice is saved at once through the view model setter, and the subtitle is
                // then set from the chosen option rather than read back.
                viewModel.category = selected
                binding.enabledForSubtitle.text = getString(selected.titleRes)
                analyticsTracker.trackEvent("settings_assistant_enable_for")
            }
        }

        binding.containerDisabledContacts.setDebouncedClickListener {
            navigation.openAssistant()
            analyticsTracker.trackEvent("settings_assistant_disable_list")
        }

        binding.containerMissedCallMessageLink.setDebouncedClickListener {
            val options = SettingsUpdater.SettingsLinkOption.values()
            // The ordinal works as the preselected index because the dialog gets values() in
            // declaration order, and the callback maps the index back through the same values()
            // array.
            val selected = viewModel.messageLinkOption.ordinal
            showTextResChoiceDialog(requireContext(), options, selected, getString(R.string.include_link), R.style.MaterialAlertDialogRounded,
                R.layout.item_pick_checkmark, R.id.textView) { index ->
                setMessageLinkOption(SettingsUpdater.SettingsLinkOption.values()[index])
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Rechecked here so that permissions granted or revoked outside the screen update the
        // switch when the user returns.
        permissionSubject.onNext(permissionUseCase.hasSmsPermissions())
        pendingLinkResult?.let {
            // Cleared before the retry so it runs once per editor visit. If the card is still not
            // published, the result is false and the subtitle stays as it was, without reopening
            // the editor.
            pendingLinkResult = null
            viewModel.trySetMessageLinkOption(SettingsUpdater.SettingsLinkOption.BUSINESS_CARD_LINK)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .logDefault(ScreenKey.SETTINGS, "trySetMessageLinkOption on resume") {
                    if (it) {
                        binding.linkSubtitle.text = getString(viewModel.messageLinkOption.descriptionRes)
                    }
                }.disposeOnDestroyView()
        }
    }

    private fun updateCategoryViews(enabled: Boolean) {
        // isActivated drives the rows' visual state, while isEnabled blocks taps on them.
        binding.containerMissedCallMessageText.isActivated = enabled
        binding.containerMissedCallMessageLink.isActivated = enabled
        binding.containerAssistantEnabledFor.isActivated = enabled
        binding.containerDisabledContacts.isActivated = enabled

        binding.containerMissedCallMessageText.isEnabled = enabled
        binding.containerMissedCallMessageLink.isEnabled = enabled
        binding.containerAssistantEnabledFor.isEnabled = enabled
        binding.containerDisabledContacts.isEnabled = enabled
    }

    private fun setupSwitcher(enabled: Boolean) {
        // The listener is removed while the state is set from code. Otherwise setChecked would
        // call setAssistantEnabled on every emission and start a permission request or disable the
        // assistant.
        binding.messageSwitch.setOnCheckedChangeListener(null)
        binding.messageSwitch.setChecked(enabled)
        binding.messageSwitch.setOnCheckedChangeListener { _, checked ->
            viewModel.setAssistantEnabled(checked, rxPermissions, navigation)
            // The rows follow the switch at once. If the permission request later fails,
            // enabledSubject emits false and the combined subscription unchecks the switch and
            // disables the rows again.
            updateCategoryViews(checked)
        }
    }

    private fun showMessageTextDialog(text: String) {
        SendSmsDialog.newInstance(text, getString(R.string.message))
            .show(childFragmentManager, " TAG_MISSED_CALL_SMS_TXT_DIALOG")
    }

    /**
     * Callback from an InputDialogFragment. The label shows the text as typed, while the stored
     * value is trimmed.
     */
    override fun onTextSubmitted(dialog: DialogFragment, text: String) {
        binding.messageText.text = text
        viewModel.messageText = text.trim()
    }

    override fun onCancelled(dialog: DialogFragment) = Unit

    override fun onDismissed(dialog: DialogFragment) = Unit

    private fun setMessageLinkOption(option: SettingsUpdater.SettingsLinkOption) {
        viewModel.trySetMessageLinkOption(option)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .logDefault(ScreenKey.SETTINGS, "trySetMessageLinkOption") {
                // false means the view model did not save the option, so the user is sent to edit
                // the card and the link choice is retried on resume.
                if (!it) {
                    pendingLinkResult = true
                    startActivity(EditBusinessCardActivity.createIntent(requireContext()))
                } else {
                    binding.linkSubtitle.text = getString(option.descriptionRes)
                }
            }.disposeOnDestroyView()
    }

}
