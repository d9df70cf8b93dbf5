/*
 * Builds a TagBoardColumnStorageRepository from a CollabTagRepository and a TagBoardColumnMapper.
 * get() resolves the source provider before the listener provider, and newInstance passes both to
 * the constructor, producing a new repository on each call. ClockFactory, a
 * Factory<TagBoardColumnMapper>, fits the listener provider and yields a fresh mapper for each
 * repository.
 */
package app.sync.storage;

import app.collab.talvimex2.CollabTagRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ObserverFactory implements Factory<TagBoardColumnStorageRepository> {
    private final Provider<CollabTagRepository> sourceProvider;
    private final Provider<TagBoardColumnMapper> listenerProvider;

    public ObserverFactory(Provider<CollabTagRepository> sourceProvider, Provider<TagBoardColumnMapper> listenerProvider) {
        this.sourceProvider = sourceProvider;
        this.listenerProvider = listenerProvider;
    }

    public static ObserverFactory create(Provider<CollabTagRepository> sourceProvider, Provider<TagBoardColumnMapper> listenerProvider) {
        return new ObserverFactory(sourceProvider, listenerProvider);
    }

    public static TagBoardColumnStorageRepository newInstance(CollabTagRepository source, TagBoardColumnMapper listener) {
        return new TagBoardColumnStorageRepository(source, listener);
    }

    @Override
    public TagBoardColumnStorageRepository get() {
        return newInstance(sourceProvider.get(), listenerProvider.get());
    }
}
