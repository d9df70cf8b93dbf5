/*
 * Dagger factory that builds a DeviceContactsRepository from eight providers. The constructor and
 * create only store the providers and fetch nothing. Each get() call asks every provider for one
 * value, in constructor-argument order, and passes them to newInstance, which calls the repository
 * constructor. Nothing is cached here, so every get() yields a new repository.
 */
package app.devicecontacts2;

import ai.sync.calls.phonebook.InsertContactUseCase;

import android.content.ContentResolver;
import android.content.Context;

import app.contacts.ContactLoader;
import app.contacts.DeviceContactMapper;
import app.util2.PhoneFormatter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactSyncFactory implements Factory<DeviceContactsRepository> {
    private final Provider<Context> contextProvider;
    /**
     * Supplies the ContentResolver, which goes in as the repository's second constructor argument.
     */
    private final Provider<ContentResolver> analyticsProvider;
    private final Provider<InsertContactUseCase> insertContactUseCaseProvider;
    /**
     * Supplies the ContactMatcher, the fourth constructor argument.
     */
    private final Provider<ContactMatcher> repositoryProvider;
    /**
     * Supplies the DeviceContactMapper, the fifth constructor argument.
     */
    private final Provider<DeviceContactMapper> schedulerProvider;
    /**
     * Supplies the ContactLoader, the sixth constructor argument.
     */
    private final Provider<ContactLoader> settingsProvider;
    /**
     * Supplies the SearchExecutorHolder, the seventh constructor argument.
     */
    private final Provider<SearchExecutorHolder> logApiClientProvider;
    private final Provider<PhoneFormatter> phoneFormatterProvider;

    public ContactSyncFactory(Provider<Context> contextProvider, Provider<ContentResolver> provider, Provider<InsertContactUseCase> provider2, Provider<ContactMatcher> provider3, Provider<DeviceContactMapper> provider4, Provider<ContactLoader> provider5, Provider<SearchExecutorHolder> provider6, Provider<PhoneFormatter> provider7) {
        this.contextProvider = contextProvider;
        this.analyticsProvider = provider;
        this.insertContactUseCaseProvider = provider2;
        this.repositoryProvider = provider3;
        this.schedulerProvider = provider4;
        this.settingsProvider = provider5;
        this.logApiClientProvider = provider6;
        this.phoneFormatterProvider = provider7;
    }

    public static ContactSyncFactory create(Provider<Context> contextProvider, Provider<ContentResolver> provider, Provider<InsertContactUseCase> provider2, Provider<ContactMatcher> provider3, Provider<DeviceContactMapper> provider4, Provider<ContactLoader> provider5, Provider<SearchExecutorHolder> provider6, Provider<PhoneFormatter> provider7) {
        return new ContactSyncFactory(contextProvider, provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    /**
     * Builds the repository from values already in hand, with no provider lookups; get() routes
     * through here after resolving each provider.
     */
    public static DeviceContactsRepository newInstance(Context context, ContentResolver contentResolver, InsertContactUseCase insertContactUseCase, ContactMatcher contactMatcher, DeviceContactMapper deviceContactMapper, ContactLoader contactLoader, SearchExecutorHolder searchExecutorHolder, PhoneFormatter phoneFormatter) {
        return new DeviceContactsRepository(context, contentResolver, insertContactUseCase, contactMatcher, deviceContactMapper, contactLoader, searchExecutorHolder, phoneFormatter);
    }

    @Override
    public DeviceContactsRepository get() {
        // Providers are queried left to right, so any work their get() methods do happens in this
        // order.
        return newInstance(this.contextProvider.get(), this.analyticsProvider.get(), this.insertContactUseCaseProvider.get(), this.repositoryProvider.get(), this.schedulerProvider.get(), this.settingsProvider.get(), this.logApiClientProvider.get(), this.phoneFormatterProvider.get());
    }
}
