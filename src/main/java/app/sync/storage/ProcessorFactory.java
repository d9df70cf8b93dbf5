/*
 * Builds a TagBoardItemStorageRepository from a CollabTagRepository and a TagBoardItemMapper,
 * mirroring ObserverFactory for board items. get() resolves analyzerProvider and then
 * reporterProvider, and newInstance constructs a new repository from them. PreferencesFactory
 * matches the reporter provider's type, and InteractorFactory and ObserverFactory take the same
 * CollabTagRepository provider type.
 */
package app.sync.storage;

import app.collab.talvimex2.CollabTagRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ProcessorFactory implements Factory<TagBoardItemStorageRepository> {
    private final Provider<CollabTagRepository> analyzerProvider;
    private final Provider<TagBoardItemMapper> reporterProvider;

    public ProcessorFactory(Provider<CollabTagRepository> analyzerProvider, Provider<TagBoardItemMapper> reporterProvider) {
        this.analyzerProvider = analyzerProvider;
        this.reporterProvider = reporterProvider;
    }

    public static ProcessorFactory create(Provider<CollabTagRepository> analyzerProvider, Provider<TagBoardItemMapper> reporterProvider) {
        return new ProcessorFactory(analyzerProvider, reporterProvider);
    }

    public static TagBoardItemStorageRepository newInstance(CollabTagRepository analyzer, TagBoardItemMapper reporter) {
        return new TagBoardItemStorageRepository(analyzer, reporter);
    }

    @Override
    public TagBoardItemStorageRepository get() {
        return newInstance(analyzerProvider.get(), reporterProvider.get());
    }
}
