/*
 * Dagger factory that extracts ContactPickerFragment.Args through ContactPickerFeature.getArgs,
 * given the fragment from the injected provider. ProxyProvider takes a provider of this same Args
 * type.
 */
package app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceClientProvider implements Factory<ContactPickerFragment.Args> {
    private final ContactPickerFeature module;
    private final Provider<ContactPickerFragment> factoryProvider;

    public ServiceClientProvider(ContactPickerFeature module, Provider<ContactPickerFragment> factoryProvider) {
        this.module = module;
        this.factoryProvider = factoryProvider;
    }

    public static ServiceClientProvider create(ContactPickerFeature module, Provider<ContactPickerFragment> factoryProvider) {
        return new ServiceClientProvider(module, factoryProvider);
    }

    public static ContactPickerFragment.Args provideClient(ContactPickerFeature module, ContactPickerFragment factory) {
        // checkNotNullFromProvides turns a null result from getArgs into a NullPointerException
        // here.
        return Preconditions.checkNotNullFromProvides(module.getArgs(factory));
    }

    @Override
    public ContactPickerFragment.Args get() {
        return provideClient(module, factoryProvider.get());
    }
}
