/*
 * Dagger factory that wraps a JsonConverter, taken from the injected provider, in a new
 * ContactExtendedRemoteDataConverter.
 */
package app.contacts.mapping;

import ai.sync.calls.common.data.contacts.converter.ContactExtendedRemoteDataConverter;

import app.account2.JsonConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExtendedConverterProvider implements Factory<ContactExtendedRemoteDataConverter> {
    private final Provider<JsonConverter> converterProvider;

    public ExtendedConverterProvider(Provider<JsonConverter> converterProvider) {
        this.converterProvider = converterProvider;
    }

    public static ExtendedConverterProvider create(Provider<JsonConverter> converterProvider) {
        return new ExtendedConverterProvider(converterProvider);
    }

    /**
     * Lets callers that already hold a JsonConverter build the converter directly, without
     * creating a factory.
     */
    public static ContactExtendedRemoteDataConverter newConverter(JsonConverter converter) {
        return new ContactExtendedRemoteDataConverter(converter);
    }

    @Override
    public ContactExtendedRemoteDataConverter get() {
        // Asks the provider for a JsonConverter on each call and constructs a fresh converter. Any
        // reuse has to come from how the component wraps this factory.
        return newConverter(converterProvider.get());
    }
}
