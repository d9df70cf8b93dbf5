package app.sync.storage;

import app.collab.talvimex2.CollabTagRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Makes a new TalviMexItemStorageRepository per get(). analyzerProvider supplies the
 * CollabTagRepository and reporterProvider the TalviMexItemMapper, fetched in that order.
 */
public final class ProcessorFactory implements Factory<TalviMexItemStorageRepository> {
    private final Provider<CollabTagRepository> analyzerProvider;
    private final Provider<TalviMexItemMapper> reporterProvider;

    public ProcessorFactory(Provider<CollabTagRepository> analyzerProvider, Provider<TalviMexItemMapper> reporterProvider) {
        this.analyzerProvider = analyzerProvider;
        this.reporterProvider = reporterProvider;
    }

    public static ProcessorFactory create(Provider<CollabTagRepository> analyzerProvider, Provider<TalviMexItemMapper> reporterProvider) {
        return new ProcessorFactory(analyzerProvider, reporterProvider);
    }

    public static TalviMexItemStorageRepository newInstance(CollabTagRepository analyzer, TalviMexItemMapper reporter) {
        return new TalviMexItemStorageRepository(analyzer, reporter);
    }

    @Override
    public TalviMexItemStorageRepository get() {
        return newInstance(analyzerProvider.get(), reporterProvider.get());
    }
}
