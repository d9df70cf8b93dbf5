/*
 * Creates a ContactListMapper from a Context provider and a LetterFirstComparator provider. get()
 * resolves both, in that order, and calls provideStorage, so each get() yields a new mapper.
 */
package app.inject.data;

import android.content.Context;

import app.di3.LetterFirstComparator;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class StorageFactory implements Factory<ContactListMapper> {
    private final Provider<Context> contextProvider;
    private final Provider<LetterFirstComparator> configProvider;

    public StorageFactory(Provider<Context> contextProvider, Provider<LetterFirstComparator> configProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }

    public static StorageFactory create(Provider<Context> contextProvider, Provider<LetterFirstComparator> configProvider) {
        return new StorageFactory(contextProvider, configProvider);
    }

    /**
     * Takes resolved values directly, so a caller that already holds a Context and a comparator
     * can build the mapper without providers.
     */
    public static ContactListMapper provideStorage(Context context, LetterFirstComparator config) {
        return new ContactListMapper(context, config);
    }

    @Override
    public ContactListMapper get() {
        return provideStorage(contextProvider.get(), configProvider.get());
    }
}
