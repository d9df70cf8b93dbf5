/*
 * Creates a new ContactInfoRepository on each get() from a ContactRepository and a
 * CallDisplayMapper, taking one value from each provider per call.
 */
package app.config;

import app.calls.CallDisplayMapper;

import javax.inject.Provider;

import contact2.ContactRepository;

import dagger.internal.Factory;

public final class ConfigFactory implements Factory<ContactInfoRepository> {
    private final Provider<CallDisplayMapper> client;
    private final Provider<ContactRepository> database;

    /**
     * The ContactRepository provider comes first and is kept in database, and the
     * CallDisplayMapper provider is kept in client, which matches the order newInstance expects.
     */
    public ConfigFactory(Provider<ContactRepository> provider, Provider<CallDisplayMapper> provider2) {
        this.database = provider;
        this.client = provider2;
    }

    public static ConfigFactory create(Provider<ContactRepository> provider, Provider<CallDisplayMapper> provider2) {
        return new ConfigFactory(provider, provider2);
    }

    public static ContactInfoRepository newInstance(ContactRepository contactRepository, CallDisplayMapper callDisplayMapper) {
        return new ContactInfoRepository(contactRepository, callDisplayMapper);
    }

    @Override
    public ContactInfoRepository get() {
        return newInstance(this.database.get(), this.client.get());
    }
}
