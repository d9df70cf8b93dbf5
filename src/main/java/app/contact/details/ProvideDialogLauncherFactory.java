/*
 * Dagger factory that supplies a DialogLauncher for activity type T, obtained from the module's
 * createAvatarPresenter with the resolved activity. Each get() resolves the activity and calls the
 * module again, and no instance is held.
 */
package app.contact.details;

import ai.sync.calls.activity.call.info.BaseContactDetailsActivity;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.dialer.DialogLauncher;

public final class ProvideDialogLauncherFactory<T extends BaseContactDetailsActivity> implements Factory<DialogLauncher> {
    private final Provider<T> activityProvider;
    private final ContactDetailsFactories<T> module;

    public ProvideDialogLauncherFactory(ContactDetailsFactories<T> module, Provider<T> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    public static <T extends BaseContactDetailsActivity> ProvideDialogLauncherFactory<T> create(ContactDetailsFactories<T> module, Provider<T> activityProvider) {
        return new ProvideDialogLauncherFactory<>(module, activityProvider);
    }

    /**
     * The method name and the module call differ, so follow createAvatarPresenter when tracing. A
     * null result throws a NullPointerException through checkNotNullFromProvides.
     */
    public static <T extends BaseContactDetailsActivity> DialogLauncher provideDialogLauncher(ContactDetailsFactories<T> module, T activity) {
        return Preconditions.checkNotNullFromProvides(module.createAvatarPresenter(activity));
    }

    @Override
    public DialogLauncher get() {
        return provideDialogLauncher(this.module, this.activityProvider.get());
    }
}
