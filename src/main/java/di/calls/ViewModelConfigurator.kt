/*
 * Binds EditMessagesFragment to MessagesViewModel through FragmentViewModelDelegate, and wraps a
 * MessagesAdapter in a DiffListAdapter.
 */
package di.calls

import app.di.core.EditMessagesFragment
import app.di.core.MessagesAdapter
import app.di.core.MessagesHandler
import app.di.core.MessagesViewModel
import app.di.providers.FragmentViewModelDelegate
import adapter.diff.DiffListAdapter

class ViewModelConfigurator : FragmentViewModelDelegate<EditMessagesFragment, MessagesViewModel, MessagesHandler>() {

    override val viewModelClass: Class<MessagesViewModel> = MessagesViewModel::class.java

    /**
     * The built DiffListAdapter holds only the one adapter passed in.
     */
    fun buildConfig(
        adapter: MessagesAdapter
    ): DiffListAdapter = DiffListAdapter.Builder()
        .add(adapter)
        .build()

}
