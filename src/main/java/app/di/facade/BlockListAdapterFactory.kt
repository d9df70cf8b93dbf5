/*
 * Delegate binding the block-list fragment to its view model, and building the list adapter.
 */
package app.di.facade

import app.di.providers.FragmentViewModelDelegate
import adapter.diff.DiffListAdapter

class BlockListAdapterFactory : FragmentViewModelDelegate<BlockListFragment, BlockListViewModel, BlockedContactsProvider>() {
    override val viewModelClass: Class<BlockListViewModel> = BlockListViewModel::class.java
    /**
     * The adapter is given one delegate, so it renders only what that delegate accepts.
     */
    fun createAdapter(adapter: BlockedUserDelegate): DiffListAdapter = DiffListAdapter.Builder().add(adapter).build()
}
