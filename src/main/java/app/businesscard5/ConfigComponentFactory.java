/*
 * Builds a BusinessCardUploader from six collaborators, each obtained from its own provider. The
 * constructor and of only store the providers, newInstance calls the BusinessCardUploader
 * constructor directly, and get pulls one value from every provider and hands them to newInstance,
 * so each call yields a new uploader.
 */
package app.businesscard5;

import android.content.Context;

import app.businesscard2.BusinessCardApi;
import app.businesscard3.BusinessCardRepository;
import app.businesscard4.BusinessCardImageUploader;
import app.context.di.UserStorage;
import app.util2.PhoneFormatter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ConfigComponentFactory implements Factory<BusinessCardUploader> {
    /**
     * Holds the BusinessCardApi provider; get passes its value as newInstance's settings argument.
     */
    private final Provider<BusinessCardApi> settingsProvider;

    /**
     * Holds the BusinessCardImageUploader provider, passed on as the api argument.
     */
    private final Provider<BusinessCardImageUploader> apiProvider;

    private final Provider<BusinessCardRepository> cacheProvider;

    private final Provider<Context> contextProvider;

    /**
     * Holds the PhoneFormatter provider, passed on as the preferences argument.
     */
    private final Provider<PhoneFormatter> preferencesProvider;

    private final Provider<UserStorage> dataRepositoryProvider;

    /**
     * of forwards its arguments in this same order: context, user storage, api, repository,
     * uploader, formatter.
     */
    public ConfigComponentFactory(Provider<Context> context, Provider<UserStorage> userStorage, Provider<BusinessCardApi> api, Provider<BusinessCardRepository> repository, Provider<BusinessCardImageUploader> uploader, Provider<PhoneFormatter> formatter) {
        this.contextProvider = context;
        this.dataRepositoryProvider = userStorage;
        this.settingsProvider = api;

        this.cacheProvider = repository;
        this.apiProvider = uploader;

        this.preferencesProvider = formatter;
    }

    public static ConfigComponentFactory of(Provider<Context> context, Provider<UserStorage> userStorage, Provider<BusinessCardApi> api, Provider<BusinessCardRepository> repository, Provider<BusinessCardImageUploader> uploader, Provider<PhoneFormatter> formatter) {
        return new ConfigComponentFactory(context, userStorage, api, repository, uploader, formatter);
    }

    public static BusinessCardUploader newInstance(Context appContext, UserStorage dataRepository, BusinessCardApi settings, BusinessCardRepository cache, BusinessCardImageUploader api, PhoneFormatter preferences) {
        return new BusinessCardUploader(appContext, dataRepository, settings, cache, api, preferences);
    }

    @Override
    public BusinessCardUploader get() {
        // Arguments follow newInstance's order, so the context comes first and the formatter last.
        return newInstance(this.contextProvider.get(), this.dataRepositoryProvider.get(), this.settingsProvider.get(), this.cacheProvider.get(), this.apiProvider.get(), this.preferencesProvider.get());
    }
}
