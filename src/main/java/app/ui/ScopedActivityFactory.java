/*
 * Supplies an RxPermissions object to Dagger. get() resolves a FragmentActivity from its provider
 * and passes it, with the ActivityHelperBase module, to provideScopedActivity. That method calls
 * createBridge on the module.
 */
package app.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Builds a RxPermissions from a FragmentActivity through the helper module.
 */
public final class ScopedActivityFactory<T extends AppCompatActivity> implements Factory<RxPermissions> {
    private final ActivityHelperBase<T> module;

    /**
     * Typed as FragmentActivity rather than T, so this factory depends on a separate
     * FragmentActivity binding and not on the concrete activity.
     */
    private final Provider<FragmentActivity> activityProvider;

    public ScopedActivityFactory(ActivityHelperBase<T> module,
                                 Provider<FragmentActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    public static <T extends AppCompatActivity> ScopedActivityFactory<T> create(
            ActivityHelperBase<T> module, Provider<FragmentActivity> activityProvider) {
        return new ScopedActivityFactory<>(module, activityProvider);
    }

    public static <T extends AppCompatActivity> RxPermissions provideScopedActivity(
            ActivityHelperBase<T> instance, FragmentActivity activity) {
        // A null from createBridge makes checkNotNullFromProvides throw, so injected code never
        // receives a null RxPermissions.
        return Preconditions.checkNotNullFromProvides(instance.createBridge(activity));
    }

    @Override
    public RxPermissions get() {
        return provideScopedActivity(module, activityProvider.get());
    }
}
