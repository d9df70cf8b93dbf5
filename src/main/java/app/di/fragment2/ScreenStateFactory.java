/*
 * Dagger factory that builds a new CallLogInfoViewModelImpl from ContactLinkChanges and
 * CallHistoryRepository on every get(). Because a Dagger Factory is a Provider, its type fits the
 * Provider of CallLogInfoViewModelImpl that FragmentPresenterFactory hands to the module.
 */
package app.di.fragment2;

import app.calls.history.CallHistoryRepository;

import app.contact.details.ContactLinkChanges;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScreenStateFactory implements Factory<CallLogInfoViewModelImpl> {
    /**
     * Supplies ContactLinkChanges, the first constructor argument, whatever the field's name
     * suggests.
     */
    private final Provider<ContactLinkChanges> contextProvider;

    private final Provider<CallHistoryRepository> repositoryProvider;

    public ScreenStateFactory(Provider<ContactLinkChanges> contextProvider,
            Provider<CallHistoryRepository> repositoryProvider) {
        this.contextProvider = contextProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static ScreenStateFactory create(Provider<ContactLinkChanges> contextProvider,
            Provider<CallHistoryRepository> repositoryProvider) {
        return new ScreenStateFactory(contextProvider, repositoryProvider);
    }

    /**
     * Argument order follows the constructor: link changes first, repository second.
     */
    public static CallLogInfoViewModelImpl provideScreenState(ContactLinkChanges context,
            CallHistoryRepository repository) {
        return new CallLogInfoViewModelImpl(context, repository);
    }

    @Override
    public CallLogInfoViewModelImpl get() {
        // Both providers are resolved on each call, so every view model gets what those bindings
        // yield at that moment.
        CallLogInfoViewModelImpl viewModel = provideScreenState(contextProvider.get(), repositoryProvider.get());
        return viewModel;
    }
}
