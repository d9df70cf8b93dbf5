/*
 * Builds a CustomFieldValueStorage from a CustomFieldRepository and a CustomFieldMapper. get()
 * resolves the data source provider and then the mapper provider, and newInstance calls the
 * constructor, so each call yields a new storage object. The mapper provider can be a
 * ModelFactory, chaining CustomFieldValueMapper into CustomFieldMapper and then into this storage.
 */
package app.sync.storage;

import app.customfield.data.CustomFieldRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RepositoryFactory implements Factory<CustomFieldValueStorage> {
    private final Provider<CustomFieldRepository> dataSourceProvider;
    private final Provider<CustomFieldMapper> mapperProvider;

    public RepositoryFactory(Provider<CustomFieldRepository> dataSourceProvider, Provider<CustomFieldMapper> mapperProvider) {
        this.dataSourceProvider = dataSourceProvider;
        this.mapperProvider = mapperProvider;
    }

    public static RepositoryFactory create(Provider<CustomFieldRepository> dataSourceProvider, Provider<CustomFieldMapper> mapperProvider) {
        return new RepositoryFactory(dataSourceProvider, mapperProvider);
    }

    public static CustomFieldValueStorage newInstance(CustomFieldRepository dataSource, CustomFieldMapper mapper) {
        return new CustomFieldValueStorage(dataSource, mapper);
    }

    @Override
    public CustomFieldValueStorage get() {
        return newInstance(dataSourceProvider.get(), mapperProvider.get());
    }
}
