/*
 * Dagger module for the full call-log info screen. It reads the call UUID from the hosting
 * activity's intent, exposes the injected fragment as a plain Fragment, and gets CallLogViewModel
 * through a ViewModelProvider scoped to that fragment, so the instance lives as long as the
 * fragment's store does. The list adapter chains the item adapter before the divider adapter.
 */
package app.calllog.info

import ai.sync.base.ui.mvvm.ViewModelFactory
import ai.sync.calls.calls.info.log.full.CallLogActivity
import ai.sync.calls.calls.info.log.full.FullCallLogInfoFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.calllog.list.CallLogDividerDelegate
import app.calllog.list.CallLogViewModel
import app.calllog.list.CallLogLiveDataProvider
import app.provider.helper.FullCallLogAdapter
import javax.inject.Provider
import dagger.Module
import dagger.Provides
import adapter.diff.DiffListAdapter

@Module
class CallLogInfoModule {

    @Provides
    fun createInfoArgs(activity: CallLogActivity): CallLogViewModel.CallLogArguments {
        // Throws if the intent has no such extra, so the activity must always be started with it.
        val uuid = activity.intent.getStringExtra("EXTRA_UUID")!!
        return CallLogViewModel.CallLogArguments(uuid)
    }

    @Provides
    fun provideFragment(fragment: FullCallLogInfoFragment): Fragment {
        return fragment
    }

    @Provides
    fun provideViewModel(
        fragment: Fragment,
        viewModelProvider: Provider<CallLogViewModel>
    ): CallLogLiveDataProvider {
        val viewModelSupplier = ViewModelSupplier(viewModelProvider)
        val factory = ViewModelFactory(viewModelSupplier)
        // Returns the instance already held for this fragment if there is one; otherwise the
        // factory builds one from the Dagger provider.
        return ViewModelProvider(fragment, factory).get(CallLogViewModel::class.java)
    }

    @Provides
    fun createConcatAdapter(
        itemAdapter: FullCallLogAdapter,
        dividerAdapter: CallLogDividerDelegate
    ): DiffListAdapter {
        return DiffListAdapter.Builder()
            .add(itemAdapter)
            .add(dividerAdapter)
            .build()
    }

    private class ViewModelSupplier(
        private val viewModelProvider: Provider<CallLogViewModel>
    ) : () -> ViewModel {
        override fun invoke(): ViewModel = viewModelProvider.get()
    }
}
