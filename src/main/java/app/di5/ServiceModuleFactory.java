/*
 * Supplies a DialogLauncher by resolving MainActivity from its provider on each get() and passing
 * it to MainActivityModule.provideActivityNavigator. The static provideService does the same with
 * objects already in hand, and turns a null module result into a NullPointerException.
 */
package app.di5;

import ai.sync.calls.main.MainActivity;
import app.dialer.DialogLauncher;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModuleFactory implements Factory<DialogLauncher> {
    private final MainActivityModule module;

    private final Provider<MainActivity> activityProvider;

    public ServiceModuleFactory(MainActivityModule module, Provider<MainActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    public static ServiceModuleFactory create(MainActivityModule module, Provider<MainActivity> activityProvider) {
        return new ServiceModuleFactory(module, activityProvider);
    }

    @Override
    public DialogLauncher get() {
        // Nothing is cached; every call reaches the module again.
        return provideService(this.module, this.activityProvider.get());
    }

    public static DialogLauncher provideService(MainActivityModule instance, MainActivity activity) {
        return Preconditions.checkNotNullFromProvides(instance.provideActivityNavigator(activity));
    }
}
