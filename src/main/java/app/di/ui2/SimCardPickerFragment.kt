/*
 * Shows a selectable list of SIM cards with a continue button, driven by a view model. Injection
 * runs in onCreateView. onViewCreated builds a composite adapter from card and divider delegates,
 * then observes the view model's list state, button flag and close event. Navigation and
 * permission handles reach the view model only between onStart and onStop. On close, the fragment
 * either resumes the main container's content or goes back.
 */
package app.di.ui2

import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import app.ui.binding.PickerBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.content2.ContentView
import app.context.di.UserStorage
import app.dialer.ContactActionRouter
import app.inject.viewmodel.MainFragment
import app.livedata.observeValue as observe
import app.util2.PhoneFormatter
import adapter.diff.DiffListAdapter
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import sylano.adapter.createDataHolder
import sylano.adapter.SelectionDelegate
import javax.inject.Inject
import simcard.picker.SimCardDividerDelegate
import simcard.picker.SimCardListItem
import simcard.picker.SimCardSelectionDelegate
import viewutil.setDebouncedClickListener

class SimCardPickerFragment : ViewModelFragment<SimCardPickerViewModel>() {
    
    override val layoutId: Int = R.layout.fragment_sim_card_picker

    val binding by viewBinding(PickerBinding::bind)

    private val disposables = io.reactivex.disposables.CompositeDisposable()
    private val selectable = true

    private lateinit var compositeAdapter: DiffListAdapter
    private lateinit var simCardAdapter: SimCardSelectionDelegate
    private lateinit var selectableDelegate: SelectionDelegate<RecyclerView.ViewHolder>

    @Inject
    lateinit var activityNavigation: ContactActionRouter
    @Inject
    lateinit var userSettings: UserStorage
    @Inject
    lateinit var navigation: SimCardPickerNavigation
    @Inject
    lateinit var rxPermissions: com.tbruyelle.rxpermissions2.RxPermissions

    @Inject
    lateinit var phoneNumberHelper: PhoneFormatter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection has to run before the view exists, so every injected field is set by the time
        // onViewCreated uses it.
        dagger.android.support.AndroidSupportInjection.inject(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear disposes the subscriptions but keeps the container usable if the view is created
        // again.
        disposables.clear()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onStart() {
        super.onStart()
        // These handles refer to the fragment, so the view model gets them only while the fragment
        // is started and loses them again in onStop.
        viewModel.setNavigation(navigation)
        viewModel.setRxPermissions(rxPermissions)
    }

    override fun onStop() {
        super.onStop()
        viewModel.setNavigation(null)
        viewModel.setRxPermissions(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The lambdas delay reading compositeAdapter and simCardAdapter, which are assigned only a
        // few lines below, so the delegates can be built before the adapters exist.
        val adapterProvider = { compositeAdapter }
        selectableDelegate = SelectionDelegate { compositeAdapter }
        val dataHolder = createDataHolder<SimCardListItem.SimCardItem>(adapterProvider) { simCardAdapter }
        simCardAdapter = SimCardSelectionDelegate(
                selectable,
                viewModel,
                adapterProvider,
                dataHolder,
                selectableDelegate,
                phoneNumberHelper)

        compositeAdapter = DiffListAdapter.Builder()
                .add(simCardAdapter)
                .add(SimCardDividerDelegate())
                .build()

        binding.list.apply {
            // Stops touches from splitting across rows so two cards cannot be tapped at once, and
            // a zero move duration makes reordered rows jump straight into place.
            setMotionEventSplittingEnabled(false)
            layoutManager = LinearLayoutManager(requireContext())
            adapter = compositeAdapter
            itemAnimator = DefaultItemAnimator().apply { moveDuration = 0 }
            setHasFixedSize(true)
        }
        binding.continueButton.isEnabled = true

        observe(viewModel.continueEnabled, viewLifecycleOwner) {
            binding.continueButton.isEnabled = it
        }

        // Passing false means each new state replaces the whole list instead of being diffed.
        observe(viewModel.state, viewLifecycleOwner) {
            applySelection(it, false)
        }

        observe(viewModel.closeEvent, viewLifecycleOwner) {
            // With a main container present, the user is marked as new and the container's content
            // view model is resumed. Otherwise the picker leaves through back press.
            val container = findMainContainerFragment()
            if (container != null) {
                userSettings.setNewUser(true)
                (container.viewModel as ContentView).onResume()
            } else {
                requireActivity().onBackPressed()
            }
        }

        binding.continueButton.setDebouncedClickListener {
            viewModel.onContinueClick()
        }

        // This is called last, so every observer is registered before the view model starts
        // emitting.
        viewModel.onCreate()
    }

    private fun findMainContainerFragment(): MainFragment? {
        return requireActivity().supportFragmentManager
                .findFragmentById(R.id.main_container) as? MainFragment
    }

    /**
     * Both branches apply the selection before the items so that rebound rows show it; force only
     * chooses a diffed update over a full replacement.
     */
    private fun applySelection(state: SimCardListState, force: Boolean) {
        if (force) {
            selectableDelegate.setSelected(state.selectedItems, true, false)
            compositeAdapter.updateWithDiff(state.items)
        } else {
            selectableDelegate.setSelected(state.selectedItems, true, false)
            compositeAdapter.replaceItems(state.items)
        }
    }

    companion object {
        /**
         * Adds a new picker over whatever containerId holds, tagged "SimCardPickerFragment". State
         * loss is allowed so this can run after the state is saved. The result is negative because
         * the transaction is not added to the back stack.
         */
        fun show(fm: FragmentManager, containerId: Int): Int {
            return fm.beginTransaction()
                    .add(containerId, SimCardPickerFragment(), "SimCardPickerFragment")
                    .commitAllowingStateLoss()
        }
    }
}
