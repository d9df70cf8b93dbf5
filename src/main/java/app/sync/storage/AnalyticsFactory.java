/*
 * Builds an EntityFieldMapper around a CustomFieldDcMapper; get() resolves the provider and calls
 * newInstance, so each call returns a new mapper. SessionFactory can take an instance of this
 * class as its EntityFieldMapper provider.
 */
package app.sync.storage;

import app.factory.CustomFieldDcMapper;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AnalyticsFactory implements Factory<EntityFieldMapper> {
    private final Provider<CustomFieldDcMapper> trackerProvider;

    public AnalyticsFactory(Provider<CustomFieldDcMapper> trackerProvider) {
        this.trackerProvider = trackerProvider;
    }

    public static AnalyticsFactory create(Provider<CustomFieldDcMapper> trackerProvider) {
        return new AnalyticsFactory(trackerProvider);
    }

    public static EntityFieldMapper newInstance(CustomFieldDcMapper tracker) {
        return new EntityFieldMapper(tracker);
    }

    @Override
    public EntityFieldMapper get() {
        return newInstance(trackerProvider.get());
    }
}
