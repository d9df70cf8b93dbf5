/*
 * Builds a TagContactsPresenter from twelve providers held by one ServiceFactory instance.
 * create() and the constructor only store the providers, and nothing is resolved until get().
 * get() pulls one value from every provider and hands them to provideService, which calls the
 * presenter constructor. Each get() call therefore yields a new presenter, while whether its
 * dependencies are shared depends on what each provider returns. The ContactListMapper provider
 * can be a StorageFactory, since that class is a Factory<ContactListMapper>.
 */
package app.inject.data;

import app.collab.talvimex.CollabTagBoardRepository;

import android.content.Context;

import analytics.AnalyticsTracker;

import app.contacts.copy.ContactCopyService;
import app.contacts5.ContactAggregator;
import app.contacts5.ContactSaver;
import app.search.ContactSearchMapper;
import app.search.factory.ContactSearchProcessor;
import app.util2.PhoneFormatter;

import javax.inject.Provider;

import contact2.ContactRepository;

import dagger.internal.Factory;

/**
 * Each provider field is final and set once in the constructor, so the set of providers cannot
 * change after construction. A null provider is stored as is and fails only when get()
 * dereferences it.
 */
public final class ServiceFactory implements Factory<TagContactsPresenter> {
    private final Provider<Context> contextProvider;
    private final Provider<ContactAggregator> repositoryProvider;
    private final Provider<ContactSearchProcessor> settingsProvider;
    private final Provider<ContactRepository> clientProvider;
    private final Provider<ContactSaver> storeProvider;
    private final Provider<PhoneFormatter> preferencesProvider;
    private final Provider<ContactListMapper> networkProvider;
    private final Provider<CollabTagBoardRepository> cacheProvider;
    private final Provider<ContactSearchMapper> authProvider;
    private final Provider<TagContactsPresenter.TagArguments> configProvider;
    private final Provider<ContactCopyService> eventBusProvider;
    private final Provider<AnalyticsTracker> logProvider;

    public ServiceFactory(
            Provider<Context> contextProvider, Provider<ContactAggregator> repositoryProvider, Provider<ContactSearchProcessor> settingsProvider, Provider<ContactRepository> clientProvider, Provider<ContactSaver> storeProvider, Provider<PhoneFormatter> preferencesProvider, Provider<ContactListMapper> networkProvider, Provider<CollabTagBoardRepository> cacheProvider, Provider<ContactSearchMapper> authProvider, Provider<TagContactsPresenter.TagArguments> configProvider, Provider<ContactCopyService> eventBusProvider, Provider<AnalyticsTracker> logProvider) {
        this.contextProvider = contextProvider;
        this.repositoryProvider = repositoryProvider;
        this.settingsProvider = settingsProvider;
        this.clientProvider = clientProvider;
        this.storeProvider = storeProvider;
        this.preferencesProvider = preferencesProvider;
        this.networkProvider = networkProvider;
        this.cacheProvider = cacheProvider;
        this.authProvider = authProvider;
        this.configProvider = configProvider;
        this.eventBusProvider = eventBusProvider;
        this.logProvider = logProvider;
    }

    /**
     * Adds no logic beyond the constructor: the twelve providers are passed through in the same
     * order.
     */
    public static ServiceFactory create(
            Provider<Context> contextProvider, Provider<ContactAggregator> repositoryProvider, Provider<ContactSearchProcessor> settingsProvider, Provider<ContactRepository> clientProvider, Provider<ContactSaver> storeProvider, Provider<PhoneFormatter> preferencesProvider, Provider<ContactListMapper> networkProvider, Provider<CollabTagBoardRepository> cacheProvider, Provider<ContactSearchMapper> authProvider, Provider<TagContactsPresenter.TagArguments> configProvider, Provider<ContactCopyService> eventBusProvider, Provider<AnalyticsTracker> logProvider) {
        return new ServiceFactory(
                contextProvider, repositoryProvider, settingsProvider, clientProvider, storeProvider, preferencesProvider, networkProvider, cacheProvider, authProvider, configProvider, eventBusProvider, logProvider);
    }

    /**
     * Can be called directly with dependencies that are already resolved, skipping the providers.
     * The argument order matches the TagContactsPresenter constructor call below.
     */
    public static TagContactsPresenter provideService(Context context, ContactAggregator repository, ContactSearchProcessor settings, ContactRepository client, ContactSaver store, PhoneFormatter preferences, ContactListMapper network, CollabTagBoardRepository cache, ContactSearchMapper auth, TagContactsPresenter.TagArguments config, ContactCopyService eventBus, AnalyticsTracker log) {
        return new TagContactsPresenter(
                context, repository, settings, client, store, preferences, network, cache, auth, config, eventBus, log);
    }

    @Override
    public TagContactsPresenter get() {
        // Java evaluates these get() calls left to right, so contextProvider is resolved first and
        // logProvider last. If any provider throws, the later ones are not called and no presenter
        // is built.
        return provideService(
                contextProvider.get(), repositoryProvider.get(), settingsProvider.get(), clientProvider.get(), storeProvider.get(), preferencesProvider.get(), networkProvider.get(), cacheProvider.get(), authProvider.get(), configProvider.get(), eventBusProvider.get(), logProvider.get());
    }
}
