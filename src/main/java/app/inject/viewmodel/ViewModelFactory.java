/*
 * Produces a LocaleManager from a Context, a UserStorage and an AccountSettingsView. get()
 * resolves the three providers left to right and passes them to provideInstance, which constructs
 * a new LocaleManager on every call. UserStorage and AccountSettingsView are the same types that
 * MainActivityInjector stores into MainActivity.
 */
package app.inject.viewmodel;

import accountsettings2.AccountSettingsView;

import android.content.Context;

import app.context.di.UserStorage;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ViewModelFactory implements Factory<LocaleManager> {
    private final Provider<Context> contextProvider;
    private final Provider<UserStorage> mediaProvider;
    private final Provider<AccountSettingsView> permissionProvider;

    public ViewModelFactory(Provider<Context> contextProvider, Provider<UserStorage> mediaProvider, Provider<AccountSettingsView> permissionProvider) {
        this.contextProvider = contextProvider;
        this.mediaProvider = mediaProvider;
        this.permissionProvider = permissionProvider;
    }

    public static ViewModelFactory create(Provider<Context> contextProvider, Provider<UserStorage> mediaProvider, Provider<AccountSettingsView> permissionProvider) {
        return new ViewModelFactory(contextProvider, mediaProvider, permissionProvider);
    }

    /**
     * The argument order follows the LocaleManager constructor; callers with resolved values can
     * skip the providers.
     */
    public static LocaleManager provideInstance(Context context, UserStorage media, AccountSettingsView permission) {
        return new LocaleManager(context, media, permission);
    }

    @Override
    public LocaleManager get() {
        return provideInstance(contextProvider.get(), mediaProvider.get(), permissionProvider.get());
    }
}
