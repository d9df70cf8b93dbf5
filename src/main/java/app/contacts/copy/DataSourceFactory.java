package app.contacts.copy;

import app.contacts.dao.ContactDao;

import bq.a_2;

import pp.d_2;

/**
 * Each get() wraps the current ContactDao in a new ContactAggregator; no instance is reused.
 */
public final class DataSourceFactory implements d_2<ContactAggregator> {
    private final a_2<ContactDao> dataSource;

    public DataSourceFactory(a_2<ContactDao> provider) {
        this.dataSource = provider;
    }

    public static DataSourceFactory create(a_2<ContactDao> provider) {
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
