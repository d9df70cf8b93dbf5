/*
 * Builds a BusinessCardReader from a BusinessCardRepository and WorkspacePreferences, pulling each
 * from its provider on every get call so each call returns a new reader.
 */
package app.businesscard5;

import app.businesscard3.BusinessCardRepository;
import app.workspace2.WorkspacePreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class EventProcessorFactory implements Factory<BusinessCardReader> {
    private final Provider<BusinessCardRepository> cacheProvider;

    /**
     * Holds the WorkspacePreferences provider; its value becomes the reader's second constructor
     * argument.
     */
    private final Provider<WorkspacePreferences> loggerProvider;

    public EventProcessorFactory(Provider<BusinessCardRepository> cache, Provider<WorkspacePreferences> logger) {
        this.cacheProvider = cache;
        this.loggerProvider = logger;
    }

    public static EventProcessorFactory of(Provider<BusinessCardRepository> cache, Provider<WorkspacePreferences> logger) {
        return new EventProcessorFactory(cache, logger);
    }

    public static BusinessCardReader newInstance(BusinessCardRepository cache, WorkspacePreferences logger) {
        return new BusinessCardReader(cache, logger);
    }


    @Override
    public BusinessCardReader get() {
        // Repository first, preferences second, matching newInstance.
        return newInstance(this.cacheProvider.get(), this.loggerProvider.get());
    }
}
