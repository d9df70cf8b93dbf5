/*
 * Builds a CustomFieldMapper around a CustomFieldValueMapper: get() resolves the single provider
 * and newInstance wraps the value, producing one new mapper per call. RepositoryFactory takes this
 * mapper type as its second provider.
 */
package app.sync.storage;

import app.factory.CustomFieldValueMapper;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ModelFactory implements Factory<CustomFieldMapper> {
    private final Provider<CustomFieldValueMapper> modelDataProvider;

    public ModelFactory(Provider<CustomFieldValueMapper> modelDataProvider) {
        this.modelDataProvider = modelDataProvider;
    }

    public static ModelFactory create(Provider<CustomFieldValueMapper> modelDataProvider) {
        return new ModelFactory(modelDataProvider);
    }

    public static CustomFieldMapper newInstance(CustomFieldValueMapper modelData) {
        return new CustomFieldMapper(modelData);
    }

    @Override
    public CustomFieldMapper get() {
        return newInstance(modelDataProvider.get());
    }
}
