/*
 * Builds a TagBoardOrderStorageRepository from a CollabTagRepository and a BoardMapper. get()
 * resolves the repository provider and then the executor provider, and newInstance passes both to
 * the constructor, giving a new repository on each call. The executor provider is typed
 * BoardMapper, which ErrorHandlerFactory supplies.
 */
package app.sync.storage;

import app.collab.talvimex2.CollabTagRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class InteractorFactory implements Factory<TagBoardOrderStorageRepository> {
    private final Provider<CollabTagRepository> repositoryProvider;
    private final Provider<BoardMapper> executorProvider;

    public InteractorFactory(Provider<CollabTagRepository> repositoryProvider, Provider<BoardMapper> executorProvider) {
        this.repositoryProvider = repositoryProvider;
        this.executorProvider = executorProvider;
    }

    public static InteractorFactory create(Provider<CollabTagRepository> repositoryProvider, Provider<BoardMapper> executorProvider) {
        return new InteractorFactory(repositoryProvider, executorProvider);
    }

    public static TagBoardOrderStorageRepository newInstance(CollabTagRepository repository, BoardMapper executor) {
        return new TagBoardOrderStorageRepository(repository, executor);
    }

    @Override
    public TagBoardOrderStorageRepository get() {
        return newInstance(repositoryProvider.get(), executorProvider.get());
    }
}
