/*
 * Builds one RecyclerView from several delegate adapters merged into a DiffListAdapter and fills
 * it from the view model's contacts LiveData. A progress bar follows isLoading. The three contact
 * adapters share one SelectionDelegate and reach the list adapter only through lambdas, so
 * `adapter` must be assigned before any of them is used. The view model holds the navigator only
 * between onStart and onStop. The CSV import presenter is set up from the saved state and writes
 * its state back into it.
 */
package app.contacts.ui

import adapter.diff.DiffListAdapter
import ai.sync.base.delegate.adapter.LambdaDelegateAdapter
import ai.sync.call.R
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.evvato.CsvImportPresenter
import app.inject.viewmodel.BaseMainFragment
import app.inject.viewmodel.DrawerController
import app.livedata.observeNonNull
import app.tags.TagLimiter
import app.toolbar.bindSearchToolbar
import app.ui.binding.ContactsListBinding
import app.util2.KeyboardUtils
import app.util2.PhoneFormatter
import by.kirich1409.viewbindingdelegate.viewBinding
import com.tbruyelle.rxpermissions2.RxPermissions
import contact.model.ContactAdapter
import contact.model.ContactListAdapter
import contact.model.ContactWithTagsAdapter
import contact.model.DividerAdapter
import contact.model.ListItem
import contact.model.NoContactsAdapter
import contact.model.NoContactsPermissionAdapter
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import sylano.adapter.SelectionDelegate
import sylano.adapter.createDataHolder

/**
 * The contacts tab of the main screen: the device's and the workspace's contacts in one list, with
 * the search toolbar over it. Its fields are written by ActivityMembersInjector.
 */
class ContactListFragment : BaseMainFragment<ShareViewModel>(), HasAndroidInjector {

    /**
     * Returned by androidInjector(), so Dagger injects this fragment's child fragments through it.
     */
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var mainNavigation: DrawerController

    @Inject
    lateinit var navigation: ShareActions

    @Inject
    lateinit var phoneNumberHelper: PhoneFormatter

    @Inject
    lateinit var rxPermissions: RxPermissions

    @Inject
    lateinit var sendFileDelegate: CsvImportPresenter

    @Inject
    lateinit var tagsUtils: TagLimiter

    override val layoutId = R.layout.fragment_contacts

    /** The subscriptions that end with the view: the CSV import's among them. */
    val destroyViewDisposables = CompositeDisposable()

    private val binding by viewBinding(ContactsListBinding::bind)

    private lateinit var adapter: DiffListAdapter
    private lateinit var selectionDelegate: SelectionDelegate<RecyclerView.ViewHolder>
    private lateinit var deviceContactAdapter: ContactAdapter
    private lateinit var contactAdapter: ContactListAdapter
    private lateinit var contactWithTagsAdapter: ContactWithTagsAdapter

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.searchToolbarView.bindSearchToolbar(this, mainNavigation, mainViewModel)
        sendFileDelegate.setup(savedInstanceState)

        // The delegates read the list adapter through providers: it is built from them below.
        val toolbar = binding.searchToolbarView
        // One SelectionDelegate instance goes to all three contact adapters, so they share one
        // selection state.
        selectionDelegate = SelectionDelegate { adapter }
        // The data holder's second lambda returns deviceContactAdapter itself, which is still
        // unassigned while this constructor runs; it only works if the holder calls the lambda
        // after construction.
        deviceContactAdapter = ContactAdapter(toolbar, viewModel, { adapter },
            createDataHolder({ adapter }) { deviceContactAdapter }, selectionDelegate)
        contactAdapter = ContactListAdapter(requireContext(), viewModel, phoneNumberHelper, toolbar, { adapter },
            createDataHolder({ adapter }) { contactAdapter }, selectionDelegate)
        contactWithTagsAdapter = ContactWithTagsAdapter(requireContext(), viewModel, phoneNumberHelper, tagsUtils, toolbar,
            { adapter }, createDataHolder({ adapter }) { contactWithTagsAdapter }, selectionDelegate)
        // Each delegate claims rows through its isForViewType, as GiveContactsPermissionAdapter
        // does for ListItem.GiveContactsPermission.
        adapter = DiffListAdapter.Builder()
            .add(deviceContactAdapter)
            .add(contactAdapter)
            .add(contactWithTagsAdapter)
            .add(DividerAdapter())
            .add(NoContactsAdapter())
            .add(NoContactsPermissionAdapter())
            .add(GiveContactsPermissionAdapter())
            .build()
        binding.rvContacts.layoutManager = LinearLayoutManager(requireContext())
        binding.rvContacts.adapter = adapter

        // Observing with viewLifecycleOwner ends both observers with the view, so a recreated view
        // does not add a second pair; updateWithDiff diffs the new allContacts against the rows
        // already shown.
        viewModel.contacts.observeNonNull(viewLifecycleOwner) { adapter.updateWithDiff(it.allContacts) }
        viewModel.isLoading.observeNonNull(viewLifecycleOwner) { binding.progress.isVisible = it }
    }

    override fun onDestroyView() {
        // clear() disposes the subscriptions but keeps the composite usable, so it can take new
        // ones when the view is created again.
        destroyViewDisposables.clear()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with setup(savedInstanceState) in onViewCreated, which reads this state back.
        sendFileDelegate.saveState(outState)
    }

    override fun onStart() {
        super.onStart()
        viewModel.setNavigator(navigation)
    }

    override fun onStop() {
        super.onStop()
        // After onStop the view model has no navigator until the next onStart sets it again.
        viewModel.setNavigator(null)
    }

    /** Imports a CSV file of contacts: the file picker opens, then the import runs. */
    fun openSendFile() {
        sendFileDelegate.chooseImportTarget(CsvImportPresenter.ImportTo(CsvImportPresenter.ImportTargetType.CONTACTS))
    }

    fun dismissKeyboard() {
        // view is null before the view is created and after it is destroyed; nothing happens then.
        view?.let { KeyboardUtils.hideKeyboardForView(it) }
    }
}

/** The row over the list that asks for the contacts permission: the call feed's prompt view. */
private class GiveContactsPermissionAdapter : LambdaDelegateAdapter<ListItem.GiveContactsPermission>() {
    override val layoutId = R.layout.item_call_feed_give_contacts_permission

    /**
     * Left empty: the row shows its layout as it is, with nothing taken from the item.
     */
    override fun onBind(position: Int, item: ListItem.GiveContactsPermission, viewHolder: SimpleViewHolder) {
    }

    override fun isForViewType(items: List<*>, position: Int) = items[position] is ListItem.GiveContactsPermission
}
