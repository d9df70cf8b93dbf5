/*
 * Builds ContactAggregator objects from the app.contacts.dao ContactRepository, reading its single
 * provider once per get() and passing that value to newInstance.
 */
package app.contacts.copy;

import app.contacts.dao.ContactRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Each get() wraps the current ContactRepository in a new ContactAggregator; no instance is reused.
 */
public final class DataSourceFactory implements Factory<ContactAggregator> {
    private final Provider<ContactRepository> dataSource;

    public DataSourceFactory(Provider<ContactRepository> provider) {
        this.dataSource = provider;
    }

    public static DataSourceFactory create(Provider<ContactRepository> provider) {
        return new DataSourceFactory(provider);
    }

    /**
     * Needs no provider and hands the given repository straight to the aggregator's constructor.
     */
    public static ContactAggregator newInstance(ContactRepository contactDao) {
        return new ContactAggregator(contactDao);
    }

    @Override
    public ContactAggregator get() {
        return newInstance(this.dataSource.get());
    }
}
