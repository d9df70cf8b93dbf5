/*
 * Shows the calls settings screen, with after-call and caller id switches, permission hints, a
 * block list entry and a default SIM row. An injected SettingsDrawOnTopDelegate follows the
 * fragment's lifecycle and asks for permissions. When a switch is turned on without the needed
 * permission, it is forced back off and the delegate asks for that permission. LiveData values
 * from the view model are written into the switches with the listener detached, so the write isn't
 * taken as a user toggle. The SIM dialog reports the user's choice through onConfirmed, which
 * passes the rebuilt card list to the view model.
 */
package app.calls.settings

import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.binding.CallSettingsBinding as FragmentSettingsCallsBinding
import app.dialog.input.ItemSelectDialog
import app.account2.isCreated
import app.account2.setViewVisible
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import app.livedata.observeValue as observeOnce
import app.di4.NetworkInterceptors
import app.ui.navigation.FragmentNavigator
import permission.ui.PermissionMarkerView
import permission.ui.SettingsDrawOnTopDelegate
import app.sim.SimCardInfo
import app.simcard.CardState
import app.simcard.SimCardSelectionDialog
import app.simcard.SimCardState
import viewutil.setDebouncedClickListener

class SettingsCallsFragment : ViewModelFragment<CallsSettingsViewModel>(),
        ItemSelectDialog.SelectionListener<Any>, PermissionMarkerView {

    companion object {
        const val SIM_DIALOG_TAG = "tag-sim-cards"
    }

    override val layoutId = R.layout.fragment_settings_calls

    val binding: FragmentSettingsCallsBinding by viewBinding(FragmentSettingsCallsBinding::bind)
    @Inject
    lateinit var navigation: FragmentNavigator

    @Inject
    lateinit var permissionDelegate: SettingsDrawOnTopDelegate

    /**
     * Set when onCreate runs before the activity reports itself created, so that onCreateView does
     * the permission setup instead.
     */
    private var pendingPermissionCheck = false

    /**
     * Injection has to come first, because permissionDelegate is a lateinit field filled by it.
     * Clearing the flag keeps onCreateView from running this setup a second time.
     */
    private fun initPermissions() {
        AndroidSupportInjection.inject(this)
        permissionDelegate.attachView(this)
        permissionDelegate.onStart()
        pendingPermissionCheck = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NetworkInterceptors.DebugLogger.logDebug("SettingsCallsFragment", "onCreate")
        if (requireActivity().isCreated) {
            initPermissions()
        } else {
            pendingPermissionCheck = true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (pendingPermissionCheck) {
            initPermissions()
        }
        val rootView = inflater.inflate(layoutId, container, false)
        flowLogger.logFragment(this)
        return rootView
    }

    override fun onDestroy() {
        NetworkInterceptors.DebugLogger.logDebug("SettingsCallsFragment", "onDestroy")
        super.onDestroy()
        // The delegate is stopped before its view is detached, the reverse of attachView followed
        // by onStart in initPermissions.
        permissionDelegate.onDestroy()
        permissionDelegate.detachView()
    }

    /**
     * Turning the switch off always goes to the view model, while turning it on goes there only
     * when hasOverlayPermission() is true. Changes made while not resumed, such as those from
     * restoring view state, are dropped.
     */
    private val phonePermissionListener: (CompoundButton, Boolean) -> Unit = { _: CompoundButton, isChecked: Boolean ->
        if (isResumed) {
            if (isChecked) {
                if (permissionDelegate.hasOverlayPermission()) {
                    viewModel.setPhonePermissionEnabled(isChecked)
                } else {
                    // Keep the switch off until the permission is granted
                    binding.swAfterCall.setOnCheckedChangeListener(null)
                    binding.swAfterCall.isChecked = false
                    binding.swAfterCall.setOnCheckedChangeListener(phoneRevertListener)
                    permissionDelegate.askManageCallsPermission()
                }
            } else viewModel.setPhonePermissionEnabled(isChecked)
        }
    }
    /**
     * Holds the same lambda as phonePermissionListener. It is initialized after that lambda, but
     * the lambda reads it only when invoked, and by then it is set.
     */
    private val phoneRevertListener: (CompoundButton, Boolean) -> Unit = phonePermissionListener

    /**
     * Follows the same flow as phonePermissionListener for the caller id switch, but is gated on
     * isDrawOnTopGranted().
     */
    private val drawOnTopListener: (CompoundButton, Boolean) -> Unit = { _: CompoundButton, isChecked: Boolean ->
        if (isResumed) {
            if (isChecked) {
                if (permissionDelegate.isDrawOnTopGranted()) {
                    viewModel.setDrawOnTopPermissionEnabled(isChecked)
                } else {
                    // Keep the switch off until the permission is granted
                    binding.swCallerId.setOnCheckedChangeListener(null)
                    binding.swCallerId.isChecked = false
                    binding.swCallerId.setOnCheckedChangeListener(drawOnTopRevertListener)
                    permissionDelegate.onAskDrawOnTopPermission()
                }
            } else viewModel.setDrawOnTopPermissionEnabled(isChecked)
        }
    }
    private val drawOnTopRevertListener: (CompoundButton, Boolean) -> Unit = drawOnTopListener

    /**
     * Forwarded so that the delegate sees the results of the permission screens it launched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        permissionDelegate.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        // The view model holds the navigator only between resume and pause, because onPause hands
        // it null.
        viewModel.setNavigation(navigation)
        viewModel.onResume()
        permissionDelegate.onResume()
    }

    override fun onPause() {
        super.onPause()
        viewModel.setNavigation(null)
        permissionDelegate.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        // Writes the phone permission value into the caller id switch with its listener detached,
        // so the update isn't sent back as a user toggle. Nothing is written while the fragment is
        // not resumed.
        viewModel.phonePermissionEnabled.observeOnce(this) { isGranted: Boolean ->
            if (isResumed) {
                binding.swCallerId.setOnCheckedChangeListener(null)
                binding.swCallerId.isChecked = isGranted
                binding.swCallerId.setOnCheckedChangeListener(drawOnTopListener)
            }
        }

        viewModel.afterCallPermissionState.observeOnce(this) { state: AfterCallPermissionState ->
            binding.tvPermissionDescriptionAfterCallId.visibility = if (!state.isEnabled()) View.VISIBLE else View.GONE
            binding.tvPermissionDescriptionAfterCallId.text = getString(R.string.provide_make_and_manage_calls)
        }

        viewModel.callerIdPermissionState.observeOnce(this) { state: CallerIdPermissionState ->
            binding.tvPermissionDescriptionCallerId.visibility = if (!state.isFullyEnabled()) View.VISIBLE else View.GONE
            // A missing phone permission takes precedence over a missing draw-on-top permission.
            // When both are granted the text is still set, but the view is hidden.
            binding.tvPermissionDescriptionCallerId.text = when {
                !state.isPhoneGranted -> getString(R.string.provide_make_and_manage_calls)
                !state.isDrawOnTopGranted -> getString(R.string.provide_draw_on_top)
                else -> getString(R.string.provide_make_and_manage_calls)
            }
        }

        // Writes the draw-on-top value into the after-call switch in the same detached way,
        // reattaching phonePermissionListener afterwards.
        viewModel.drawOnTopPermissionEnabled.observeOnce(this) { isGranted: Boolean ->
            if (isResumed) {
                binding.swAfterCall.setOnCheckedChangeListener(null)
                binding.swAfterCall.isChecked = isGranted
                binding.swAfterCall.setOnCheckedChangeListener(phonePermissionListener)
            }
        }

        binding.swCallerId.setOnCheckedChangeListener(drawOnTopListener)
        binding.swAfterCall.setOnCheckedChangeListener(phonePermissionListener)

        binding.itemBlockList.setDebouncedClickListener {
            viewModel.onBlockListClicked()
        }

        viewModel.simCardsState.observeOnce(this) { state: SimCardState ->
            val isAnyCardUnselected = state.cards.size > 1
            val selectedSimCards = state.cards.filter { it.isSelected }
            binding.dividerDefaultSim.setViewVisible(isAnyCardUnselected)
            binding.itemDefaultSim.setViewVisible(isAnyCardUnselected)
            binding.tvTitleDefaultSim.text = getText(if (selectedSimCards.size > 1) R.string.settings_sim_cards else R.string.settings_sim_card)
            binding.tvSubTitleDefaultSim.text = state.label
            // Registered again on every emission, so the dialog opens with the latest card list.
            binding.itemDefaultSim.setDebouncedClickListener {
                showSimCardDialog(state.cards)
            }
        }
    }

    private fun showSimCardDialog(cards: List<CardState>) {
        SimCardSelectionDialog.newInstance(cards).show(childFragmentManager, SIM_DIALOG_TAG)
    }

    override fun onConfirmed(dialog: DialogFragment, allItems: List<Any>, selectedItems: List<Any>) {
        // Rebuilds the full card list from the dialog's items, marking a card selected when its
        // subscriptionId is among the chosen ones. For items with ids 1 and 2 where only 2 is
        // chosen, the view model gets card 1 unselected and card 2 selected.
        val selectedIds = selectedItems.map { (it as SimCardInfo).subscriptionId }
        viewModel.setSelectedSimCards(allItems.map { val info = it as SimCardInfo;CardState(info, selectedIds.contains(info.subscriptionId)) })
    }

    /**
     * Cancelling or dismissing the dialog sends nothing to the view model.
     */
    override fun onCancelled(dialog: DialogFragment) {
    }

    override fun onDismissed(dialog: DialogFragment) {
    }
}
