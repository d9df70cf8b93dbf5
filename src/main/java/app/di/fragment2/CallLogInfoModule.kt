/*
 * Supplies the Dagger bindings for the call log info screen: the fragment as a plain Fragment, a
 * view model scoped to it, and one list adapter built from two.
 */
package app.di.fragment2

import ai.sync.base.ui.mvvm.ViewModelFactory
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.provider.helper.DividerAdapter
import app.provider.helper.FullCallLogAdapter
import javax.inject.Provider
import dagger.Module
import dagger.Provides
import adapter.diff.DiffListAdapter

/**
 * Dagger module that provides dependencies for the [CallLogInfoFragment].
 */
@Module
class CallLogInfoModule {

    @Provides
    fun provideViewModel(
        fragment: Fragment,
        viewModelProvider: Provider<CallLogInfoViewModelImpl>,
    ): CallLogInfoViewModel {
        // ViewModelProvider calls the factory only when the fragment's store has no
        // CallLogInfoViewModelImpl yet. The Provider therefore makes one instance per store, and
        // later requests reuse it.
        return ViewModelProvider(fragment, ViewModelFactory {
            viewModelProvider.get()
        }).get(CallLogInfoViewModelImpl::class.java)
    }

    @Provides
    fun provideFragment(fragment: CallLogInfoFragment): Fragment {
        return fragment
    }

    @Provides
    fun createCallLogAdapter(
        callLogAdapter: FullCallLogAdapter,
        dividerAdapter: DividerAdapter,
    ): DiffListAdapter {
        return DiffListAdapter.Builder()
            .add(callLogAdapter)
            .add(dividerAdapter)
            .build()
    }
}
