/*
 * Supplies an RxPermissions instance by resolving MainActivity from its provider on each get() and
 * passing it to the module's provideBottomNavigation. The static provideNavigation lets callers
 * that already hold both objects bypass the provider.
 */
package app.di5;

import ai.sync.calls.main.MainActivity;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The bound type is RxPermissions even though the module method it reaches is named
 * provideBottomNavigation; lookups go by the RxPermissions type.
 */
public final class NavigationModuleFactory implements Factory<com.tbruyelle.rxpermissions2.RxPermissions> {
    private final MainActivityModule module;

    private final Provider<MainActivity> activityProvider;

    public NavigationModuleFactory(MainActivityModule module, Provider<MainActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    public static NavigationModuleFactory create(MainActivityModule module, Provider<MainActivity> activityProvider) {
        return new NavigationModuleFactory(module, activityProvider);
    }

    @Override
    public com.tbruyelle.rxpermissions2.RxPermissions get() {
        return provideNavigation(this.module, this.activityProvider.get());
    }

    /**
     * Takes the module and activity directly, and the result goes through Preconditions.checkNotNullFromProvides like the
     * other module-backed factories here.
     */
    public static com.tbruyelle.rxpermissions2.RxPermissions provideNavigation(MainActivityModule instance, MainActivity activity) {
        // A null from provideBottomNavigation becomes a NullPointerException here rather than
        // reaching the caller.
        return Preconditions.checkNotNullFromProvides(instance.provideBottomNavigation(activity));
    }
}
