/*
 * Base fragment that lists search suggestions and acts on taps. The adapter, navigation, contact
 * repository and mapper are lateinit and must be set before onViewCreated runs. The view model's
 * items fill the adapter. A selected contact that exists only in the address book is saved first
 * and opened after that; any other item goes to handleItemClick. The search reruns on every resume
 * with the query taken from the activity's intent.
 */
package app.search4

import ai.sync.base.delegate.adapter.DelegateAdapter
import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import app.ui.binding.FragmentListBinding
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.livedata.observeValue as observe
import app.search.ContactSearchMapper
import app.search.SearchResultItem
import app.search.SuggestionSource
import contact2.ContactRepository as ContactInfoUseCase
import app.util2.subscribeCompletableOnMain
import by.kirich1409.viewbindingdelegate.viewBinding
import ui.search.actions.FragmentSearchResultActions
import viewbinding.getNoOpCallback

abstract class ContactListFragment : ViewModelFragment<SuggestionSource>() {

    lateinit var adapter: DelegateAdapter

    lateinit var searchNavigation: FragmentSearchResultActions

    lateinit var contactInfoUseCase: ContactInfoUseCase

    lateinit var searchConverter: ContactSearchMapper

    private lateinit var query: String
    private var isClearSearch: Boolean = false

    override val layoutId = R.layout.fragment_list

    val binding by viewBinding(FragmentListBinding::bind, onViewDestroyed = getNoOpCallback())

    companion object {
        const val ARG_IS_CLEAR_SEARCH = "is_clear_search"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isClearSearch = arguments?.getBoolean(ARG_IS_CLEAR_SEARCH, false) ?: false
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.adapter = adapter
        // A missing extra gives an empty query, and that empty query is still searched on resume.
        query = activity?.intent?.getStringExtra("KEY_QUERY").orEmpty()
        viewModel.items.observe(viewLifecycleOwner) {
            adapter.replaceItems(it)
        }
        viewModel.selectedItem.observe(viewLifecycleOwner) {
            if (it is SearchResultItem.ContactItem && it.isAddressBookOnlyContact) {
                // The save is tied to the view's lifetime, and navigation happens only after the
                // save completes.
                disposeOnDestroyView(
                    subscribeCompletableOnMain(
                        contactInfoUseCase.saveContact(
                            searchConverter.searchContactToContact(it), needPushToServer = true, null
                        )
                    ) {
                        searchNavigation.openSearchResult(it)
                    }
                )
            } else {
                searchNavigation.handleItemClick(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Safe ordering: onResume follows onViewCreated, so query is already initialized here.
        viewModel.search(query)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter.clearDelegates()
    }
}
