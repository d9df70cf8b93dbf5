package app.service;

import android.content.Context;

import aftercall2.CallInfoSource;
import app.di.factory.NameCompleteSource;
import app.di.factory.SuggestionSource;
import app.di.factory.TabChangeSource;

import bq.a_2;

import contact2.ContactRepository;

import pp.d_2;

public final class ServiceFactory implements d_2<SuggestedNameService> {
    /**
     * Field names do not follow the types they hold: databaseProvider supplies the
     * ContactRepository and settingsProvider the CallInfoSource. Match fields by type when
     * editing.
     */
    private final a_2<ContactRepository> databaseProvider;
    private final a_2<Context> contextProvider;
    private final a_2<NameCompleteSource> repositoryProvider;
    private final a_2<CallInfoSource> settingsProvider;
    private final a_2<SuggestionSource> dataSourceProvider;
    private final a_2<TabChangeSource> mapperProvider;

    /**
     * Parameter order is the same as newInstance's: contacts, call info, suggestion, name
     * complete, tab change, context.
     */
    public ServiceFactory(a_2<ContactRepository> provider, a_2<CallInfoSource> provider2, a_2<SuggestionSource> provider3, a_2<NameCompleteSource> provider4, a_2<TabChangeSource> provider5, a_2<Context> provider6) {
        this.databaseProvider = provider;
        this.settingsProvider = provider2;
        this.dataSourceProvider = provider3;
        this.repositoryProvider = provider4;
        this.mapperProvider = provider5;
        this.contextProvider = provider6;
    }

    public static ServiceFactory of(a_2<ContactRepository> provider, a_2<CallInfoSource> provider2, a_2<SuggestionSource> provider3, a_2<NameCompleteSource> provider4, a_2<TabChangeSource> provider5, a_2<Context> provider6) {
        return new ServiceFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    public static SuggestedNameService newInstance(ContactRepository contactRepository, CallInfoSource callInfoSource, SuggestionSource suggestionSource, NameCompleteSource nameCompleteSource, TabChangeSource tabChangeSource, Context context) {
        return new SuggestedNameService(contactRepository, callInfoSource, suggestionSource, nameCompleteSource, tabChangeSource, context);
    }

    @Override
    public SuggestedNameService get() {
        // Builds a new SuggestedNameService on every call; nothing is cached here.
        return newInstance(this.databaseProvider.get(), this.settingsProvider.get(), this.dataSourceProvider.get(), this.repositoryProvider.get(), this.mapperProvider.get(), this.contextProvider.get());
    }
}
