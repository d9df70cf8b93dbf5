/*
 * Dagger factory for ContactPickerViewModel. On each get() it resolves the device-contact
 * repository, the caller-block repository and the LetterFirstComparator. The WordLayoutMapper
 * provider itself goes to the view model, which decides when to obtain mappers.
 */
package app.di.modules;

import app.devicecontacts.DeviceContactRepository;
import app.di3.LetterFirstComparator;

import app.callerid.CallerBlockRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryProvider implements Factory<ContactPickerViewModel> {
    private final Provider<DeviceContactRepository> databaseProvider;
    private final Provider<CallerBlockRepository> proxyProvider;
    /**
     * Supplies the LetterFirstComparator passed as the third constructor argument; match this
     * field by its type.
     */
    private final Provider<LetterFirstComparator> analyticsProvider;
    /**
     * Never resolved in this class. get() hands the provider object on unchanged.
     */
    private final Provider<WordLayoutMapper> apiProvider;

    public RepositoryProvider(Provider<DeviceContactRepository> databaseProvider, Provider<CallerBlockRepository> proxyProvider, Provider<LetterFirstComparator> analyticsProvider, Provider<WordLayoutMapper> apiProvider) {
        this.databaseProvider = databaseProvider;
        this.proxyProvider = proxyProvider;
        this.analyticsProvider = analyticsProvider;
        this.apiProvider = apiProvider;
    }

    public static RepositoryProvider create(Provider<DeviceContactRepository> databaseProvider, Provider<CallerBlockRepository> proxyProvider, Provider<LetterFirstComparator> analyticsProvider, Provider<WordLayoutMapper> apiProvider) {
        return new RepositoryProvider(databaseProvider, proxyProvider, analyticsProvider, apiProvider);
    }

    /**
     * Argument order must match the ContactPickerViewModel constructor: contacts repository,
     * caller-block repository, comparator, then mapper provider.
     */
    public static ContactPickerViewModel newInstance(DeviceContactRepository deviceContactRepository, CallerBlockRepository disableCallerUseCase, LetterFirstComparator displayNameComparator, Provider<WordLayoutMapper> stickyLetterWordsMapper) {
        return new ContactPickerViewModel(deviceContactRepository, disableCallerUseCase, displayNameComparator, stickyLetterWordsMapper);
    }

    @Override
    public ContactPickerViewModel get() {
        // If any of the three get() calls throws, no view model is built.
        return newInstance(databaseProvider.get(), proxyProvider.get(), analyticsProvider.get(), apiProvider);
    }
}
