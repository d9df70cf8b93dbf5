package app.contacts.copy;

import app.contacts.dao.ContactDao;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Each get() wraps the current ContactDao in a new ContactAggregator; no instance is reused.
 */
public final class DataSourceFactory implements Factory<ContactAggregator> {
    private final Provider<ContactDao> dataSource;

    public DataSourceFactory(Provider<ContactDao> provider) {
        this.dataSource = provider;
    }

    public static DataSourceFactory create(Provider<ContactDao> provider) {
        return new DataSourceFactory(provider);
    }

    public static ContactAggregator newInstance(ContactDao contactDao) {
        return new ContactAggregator(contactDao);
    }

    @Override
    public ContactAggregator get() {
        return newInstance(this.dataSource.get());
    }
}
