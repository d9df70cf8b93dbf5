package app.businesscard5;

import app.businesscard3.BusinessCardRepository;
import app.workspace2.WorkspacePreferences;

import bq.a_2;

import pp.d_2;

public final class EventProcessorFactory implements d_2<BusinessCardReader> {
    private final a_2<BusinessCardRepository> cacheProvider;

    /**
     * Despite its name, loggerProvider supplies WorkspacePreferences, and cacheProvider supplies
     * the BusinessCardRepository.
     */
    private final a_2<WorkspacePreferences> loggerProvider;

    public EventProcessorFactory(a_2<BusinessCardRepository> cache, a_2<WorkspacePreferences> logger) {
        this.cacheProvider = cache;
        this.loggerProvider = logger;
    }

    public static EventProcessorFactory of(a_2<BusinessCardRepository> cache, a_2<WorkspacePreferences> logger) {
        return new EventProcessorFactory(cache, logger);
    }

    public static BusinessCardReader newInstance(BusinessCardRepository cache, WorkspacePreferences logger) {
        return new BusinessCardReader(cache, logger);
    }


    @Override
    public BusinessCardReader get() {
        // Builds a new BusinessCardReader on every call.
        return newInstance(this.cacheProvider.get(), this.loggerProvider.get());
    }
}
