/*
 * Dagger factory that builds a ContactMapper. Each get() pulls a
 * ContactExtendedRemoteDataConverter from the injected provider and passes it to the mapper's
 * constructor.
 */
package app.contacts.mapping;

import ai.sync.calls.common.data.contacts.converter.ContactExtendedRemoteDataConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactEntityProvider implements Factory<ContactMapper> {
    private final Provider<ContactExtendedRemoteDataConverter> converterProvider;

    public ContactEntityProvider(Provider<ContactExtendedRemoteDataConverter> converterProvider) {
        this.converterProvider = converterProvider;
    }

    public static ContactEntityProvider create(Provider<ContactExtendedRemoteDataConverter> converterProvider) {
        return new ContactEntityProvider(converterProvider);
    }

    public static ContactMapper newEntity(ContactExtendedRemoteDataConverter converter) {
        return new ContactMapper(converter);
    }

    @Override
    public ContactMapper get() {
        // Nothing is cached, so every call yields a new mapper around whatever converter the
        // provider returns.
        return newEntity(converterProvider.get());
    }
}
