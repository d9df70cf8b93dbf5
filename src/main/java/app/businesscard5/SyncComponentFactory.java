package app.businesscard5;

import android.content.Context;

import app.businesscard2.BusinessCardApi;
import app.businesscard3.BusinessCardRepository;
import app.businesscard4.BusinessCardImageUploader;
import app.context.di.UserStorage;
import app.util2.PhoneFormatter;

import bq.a_2;

import pp.d_2;

public final class SyncComponentFactory implements d_2<BusinessCardSaver> {
    /**
     * Field names do not follow the held types: settingsProvider supplies the BusinessCardApi,
     * apiProvider the image uploader, cacheProvider the repository, preferencesProvider the
     * PhoneFormatter, and dataRepositoryProvider the UserStorage.
     */
    private final a_2<BusinessCardApi> settingsProvider;

    private final a_2<BusinessCardImageUploader> apiProvider;

    private final a_2<BusinessCardRepository> cacheProvider;

    private final a_2<Context> contextProvider;

    private final a_2<PhoneFormatter> preferencesProvider;

    private final a_2<UserStorage> dataRepositoryProvider;

    public SyncComponentFactory(a_2<Context> context, a_2<UserStorage> userStorage, a_2<BusinessCardApi> api, a_2<BusinessCardRepository> repository, a_2<BusinessCardImageUploader> uploader, a_2<PhoneFormatter> formatter) {
        this.contextProvider = context;
        this.dataRepositoryProvider = userStorage;
        this.settingsProvider = api;

        this.cacheProvider = repository;
        this.apiProvider = uploader;

        this.preferencesProvider = formatter;
    }

    public static SyncComponentFactory of(a_2<Context> context, a_2<UserStorage> userStorage, a_2<BusinessCardApi> api, a_2<BusinessCardRepository> repository, a_2<BusinessCardImageUploader> uploader, a_2<PhoneFormatter> formatter) {
        return new SyncComponentFactory(context, userStorage, api, repository, uploader, formatter);
    }

    public static BusinessCardSaver newInstance(Context appContext, UserStorage dataRepository, BusinessCardApi settings, BusinessCardRepository cache, BusinessCardImageUploader api, PhoneFormatter preferences) {
        return new BusinessCardSaver(appContext, dataRepository, settings, cache, api, preferences);
    }

    @Override
    public BusinessCardSaver get() {
        // Arguments must follow newInstance's order: context, user storage, api, repository,
        // uploader, formatter. A new saver is built on every call.
        return newInstance(this.contextProvider.get(), this.dataRepositoryProvider.get(), this.settingsProvider.get(), this.cacheProvider.get(), this.apiProvider.get(), this.preferencesProvider.get());
    }
}
