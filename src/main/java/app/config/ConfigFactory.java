package app.config;

import app.calls.CallDisplayMapper;

import bq.a_2;

import contact2.ContactRepository;

import pp.d_2;

/**
 * Each get() returns a new ContactInfoRepository. database supplies the ContactRepository and
 * client the CallDisplayMapper, matching the first and second constructor arguments.
 */
public final class ConfigFactory implements d_2<ContactInfoRepository> {
    private final a_2<CallDisplayMapper> client;
    private final a_2<ContactRepository> database;

    public ConfigFactory(a_2<ContactRepository> provider, a_2<CallDisplayMapper> provider2) {
        this.database = provider;
        this.client = provider2;
    }

    public static ConfigFactory create(a_2<ContactRepository> provider, a_2<CallDisplayMapper> provider2) {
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
