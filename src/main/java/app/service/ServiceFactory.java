/*
 * Builds a SuggestedNameService from a ContactRepository, CallInfoSource, SuggestionSource,
 * NameCompleteSource, TabChangeSource and Context. The constructor only stores six providers; get
 * resolves each one per call and forwards the values through newInstance in constructor order, so
 * every call creates a new service.
 */
package app.service;

import android.content.Context;

import aftercall2.CallInfoSource;
import app.di.factory.NameCompleteSource;
import app.di.factory.SuggestionSource;
import app.di.factory.TabChangeSource;

import javax.inject.Provider;

import contact2.ContactRepository;

import dagger.internal.Factory;

public final class ServiceFactory implements Factory<SuggestedNameService> {
    /**
     * ContactRepository provider, passed first.
     */
    private final Provider<ContactRepository> databaseProvider;
    /**
     * Context provider, passed last.
     */
    private final Provider<Context> contextProvider;
    /**
     * NameCompleteSource provider, passed as the fourth argument.
     */
    private final Provider<NameCompleteSource> repositoryProvider;
    /**
     * CallInfoSource provider, passed second.
     */
    private final Provider<CallInfoSource> settingsProvider;
    /**
     * SuggestionSource provider, passed third.
     */
    private final Provider<SuggestionSource> dataSourceProvider;
    /**
     * TabChangeSource provider, passed fifth.
     */
    private final Provider<TabChangeSource> mapperProvider;

    /**
     * Numbered parameters follow the service's constructor order: contact repository, call info,
     * suggestion, name completion, tab change, then context.
     */
    public ServiceFactory(Provider<ContactRepository> provider, Provider<CallInfoSource> provider2, Provider<SuggestionSource> provider3, Provider<NameCompleteSource> provider4, Provider<TabChangeSource> provider5, Provider<Context> provider6) {
        this.databaseProvider = provider;
        this.settingsProvider = provider2;
        this.dataSourceProvider = provider3;
        this.repositoryProvider = provider4;
        this.mapperProvider = provider5;
        this.contextProvider = provider6;
    }

    public static ServiceFactory of(Provider<ContactRepository> provider, Provider<CallInfoSource> provider2, Provider<SuggestionSource> provider3, Provider<NameCompleteSource> provider4, Provider<TabChangeSource> provider5, Provider<Context> provider6) {
        return new ServiceFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    public static SuggestedNameService newInstance(ContactRepository contactRepository, CallInfoSource callInfoSource, SuggestionSource suggestionSource, NameCompleteSource nameCompleteSource, TabChangeSource tabChangeSource, Context context) {
        return new SuggestedNameService(contactRepository, callInfoSource, suggestionSource, nameCompleteSource, tabChangeSource, context);
    }

    @Override
    public SuggestedNameService get() {
        // Every provider is queried again on each call.
        return newInstance(this.databaseProvider.get(), this.settingsProvider.get(), this.dataSourceProvider.get(), this.repositoryProvider.get(), this.mapperProvider.get(), this.contextProvider.get());
    }
}
