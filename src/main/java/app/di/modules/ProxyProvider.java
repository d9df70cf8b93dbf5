/*
 * Dagger factory that asks ContactPickerFeature.createDisableCallerUseCase for a
 * CallerBlockRepository. It supplies the fragment's Args and a source of CallerIdFacade.
 */
package app.di.modules;

import app.callerid.CallerBlockRepository;
import app.callerid.CallerIdFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProxyProvider implements Factory<CallerBlockRepository> {
    private final ContactPickerFeature module;
    private final Provider<ContactPickerFragment.Args> clientProvider;
    private final Provider<CallerIdFacade> converterProvider;

    public ProxyProvider(ContactPickerFeature module, Provider<ContactPickerFragment.Args> clientProvider, Provider<CallerIdFacade> converterProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.converterProvider = converterProvider;
    }

    public static ProxyProvider create(ContactPickerFeature module, Provider<ContactPickerFragment.Args> clientProvider, Provider<CallerIdFacade> converterProvider) {
        return new ProxyProvider(module, clientProvider, converterProvider);
    }

    /**
     * The CallerIdFacade provider is passed through unresolved, so the module decides whether and
     * when to call get() on it. A null result from the module throws NullPointerException.
     */
    public static CallerBlockRepository provideProxy(ContactPickerFeature module, ContactPickerFragment.Args messagesProvider, Provider<CallerIdFacade> converterProvider) {
        return Preconditions.checkNotNullFromProvides(module.createDisableCallerUseCase(messagesProvider, converterProvider));
    }

    @Override
    public CallerBlockRepository get() {
        // The Args are fetched from clientProvider on every call, before the module method runs.
        // Only the facade stays lazy.
        return provideProxy(module, clientProvider.get(), converterProvider);
    }
}
