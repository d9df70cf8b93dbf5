/*
 * Dagger factory that gets a WordLayoutMapper from ContactPickerFeature.createWordLayoutMapper. It
 * feeds that method the ContactPickerFragment supplied by the injected provider.
 */
package app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiProvider implements Factory<WordLayoutMapper> {
    private final ContactPickerFeature module;
    private final Provider<ContactPickerFragment> factoryProvider;

    public ApiProvider(ContactPickerFeature module, Provider<ContactPickerFragment> factoryProvider) {
        this.module = module;
        this.factoryProvider = factoryProvider;
    }

    public static ApiProvider create(ContactPickerFeature module, Provider<ContactPickerFragment> factoryProvider) {
        return new ApiProvider(module, factoryProvider);
    }

    public static WordLayoutMapper provideApi(ContactPickerFeature module, ContactPickerFragment factory) {
        // checkNotNullFromProvides throws NullPointerException when the module method returns
        // null. A missing mapper therefore fails here, not later where it is used.
        return Preconditions.checkNotNullFromProvides(module.createWordLayoutMapper(factory));
    }

    @Override
    public WordLayoutMapper get() {
        return provideApi(module, factoryProvider.get());
    }
}
