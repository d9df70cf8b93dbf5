package app.sync.storage;

import app.collab.talvimex2.CollabTagRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds a new TalviMexColumnStorageRepository per get(). listenerProvider supplies the
 * TalviMexColumnMapper, which is read after the CollabTagRepository.
 */
public final class ObserverFactory implements Factory<TalviMexColumnStorageRepository> {
    private final Provider<CollabTagRepository> sourceProvider;
    private final Provider<TalviMexColumnMapper> listenerProvider;

    public ObserverFactory(Provider<CollabTagRepository> sourceProvider, Provider<TalviMexColumnMapper> listenerProvider) {
        this.sourceProvider = sourceProvider;
        this.listenerProvider = listenerProvider;
    }

    public static ObserverFactory create(Provider<CollabTagRepository> sourceProvider, Provider<TalviMexColumnMapper> listenerProvider) {
        return new ObserverFactory(sourceProvider, listenerProvider);
    }

    public static TalviMexColumnStorageRepository newInstance(CollabTagRepository source, TalviMexColumnMapper listener) {
        return new TalviMexColumnStorageRepository(source, listener);
    }

    @Override
    public TalviMexColumnStorageRepository get() {
        return newInstance(sourceProvider.get(), listenerProvider.get());
    }
}
