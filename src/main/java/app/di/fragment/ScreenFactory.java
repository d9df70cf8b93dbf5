/*
 * Produces the ContactMeetingsViewModel for a ContactListMeetingsFragment by delegating to
 * FragmentModule.provideViewModel. An instance keeps the module plus providers for the fragment
 * and for ContactMeetingListViewModel. get() resolves only the fragment and forwards the
 * view-model provider itself, so the module decides when that view model is created. A null result
 * raises NullPointerException.
 */
package app.di.fragment;

import app.screen.ContactListMeetingsFragment;
import app.screen.ContactMeetingListViewModel;
import app.screen.ContactMeetingsViewModel;

public final class ScreenFactory implements dagger.internal.Factory<ContactMeetingsViewModel> {
    private final FragmentModule module;
    private final javax.inject.Provider<ContactListMeetingsFragment> fragmentProvider;
    private final javax.inject.Provider<ContactMeetingListViewModel> viewModelProvider;

    public ScreenFactory(FragmentModule module,
        javax.inject.Provider<ContactListMeetingsFragment> fragmentProvider,
        javax.inject.Provider<ContactMeetingListViewModel> viewModelProvider) {
        this.module = module;
        this.fragmentProvider = fragmentProvider;
        this.viewModelProvider = viewModelProvider;
    }

    public static  ScreenFactory create(FragmentModule module,
        javax.inject.Provider<ContactListMeetingsFragment> fragmentProvider, javax.inject.Provider<ContactMeetingListViewModel> viewModelProvider) {
        {
            return new ScreenFactory(module, fragmentProvider, viewModelProvider);
        }
    }

    public static  ContactMeetingsViewModel provideScreen(FragmentModule module,
        ContactListMeetingsFragment fragment, javax.inject.Provider<ContactMeetingListViewModel> viewModel) {
        {
            return dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideViewModel(fragment, viewModel));
        }
    }

    @Override
    public  ContactMeetingsViewModel get() {
        {
            // Only fragmentProvider is resolved here. viewModelProvider is passed as it is,
            // because provideScreen takes a Provider and not a ContactMeetingListViewModel.
            return ScreenFactory.provideScreen(this.module, fragmentProvider.get(), viewModelProvider);
        }
    }
}
