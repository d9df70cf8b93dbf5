/*
 * Builds an SmsPermissionViewModel from five providers. Either create or the constructor stores
 * them. Each get() then pulls one value from every provider and hands the values to newInstance,
 * which calls the view model constructor.
 */
package app.assistant;

import aftercall.di.SearchViewModel;

import analytics.EventSink;

import app.context.di.UserStorage;

import app.settings.workers.SettingsUpdater;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Field names don't follow their types: resourceProvider gives SettingsUpdater, networkProvider
 * SearchViewModel, eventSinkProvider RxPermissions and analyticsProvider EventSink.
 */
public final class ModelFactory implements Factory<SmsPermissionViewModel> {
    private final Provider<EventSink> analyticsProvider;
    private final Provider<UserStorage> clientProvider;
    private final Provider<RxPermissions> eventSinkProvider;
    private final Provider<SearchViewModel> networkProvider;
    private final Provider<SettingsUpdater> resourceProvider;

    public ModelFactory(Provider<SettingsUpdater> provider, Provider<SearchViewModel> provider2, Provider<UserStorage> provider3, Provider<RxPermissions> provider4, Provider<EventSink> provider5) {
        this.resourceProvider = provider;
        this.networkProvider = provider2;
        this.clientProvider = provider3;
        this.eventSinkProvider = provider4;
        this.analyticsProvider = provider5;
    }

    /**
     * Providers are read in constructor-argument order: settings updater, search view model, user
     * storage, permissions, event sink. This matches the parameters of newInstance, and because
     * all five types differ, a swapped argument fails to compile rather than miswiring.
     */
    @Override
    public SmsPermissionViewModel get() {
        return newInstance(this.resourceProvider.get(), this.networkProvider.get(), this.clientProvider.get(), this.eventSinkProvider.get(), this.analyticsProvider.get());
    }

    /**
     * Returns a fresh factory on every call, and nothing is cached.
     */
    public static ModelFactory create(Provider<SettingsUpdater> provider, Provider<SearchViewModel> provider2, Provider<UserStorage> provider3, Provider<RxPermissions> provider4, Provider<EventSink> provider5) {
        return new ModelFactory(provider, provider2, provider3, provider4, provider5);
    }

    /**
     * Being static, this lets callers that already hold the five dependencies build the view model
     * without a factory.
     */
    public static SmsPermissionViewModel newInstance(SettingsUpdater updateSettingsUseCase, SearchViewModel afterCallViewModel, UserStorage userSettings, RxPermissions permissionsHandler, EventSink analyticsTracker) {
        return new SmsPermissionViewModel(updateSettingsUseCase, afterCallViewModel, userSettings, permissionsHandler, analyticsTracker);
    }
}
