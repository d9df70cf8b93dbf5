/*
 * Supplies the FragmentActivity for an activity of type T to Dagger. get() resolves the activity
 * and passes it, with the ActivityHelperBase module, to provideFragmentActivity. That method asks
 * the module's asFragmentActivity for the result.
 */
package app.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityFragmentFactory<T extends AppCompatActivity> implements Factory<FragmentActivity> {
    private final ActivityHelperBase<T> module;

    private final Provider<T> activityProvider;

    public ActivityFragmentFactory(ActivityHelperBase<T> module,
                                   Provider<T> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    public static <T extends AppCompatActivity> ActivityFragmentFactory<T> create(
            ActivityHelperBase<T> module, Provider<T> activityProvider) {
        return new ActivityFragmentFactory<>(module, activityProvider);
    }

    public static <T extends AppCompatActivity> FragmentActivity provideFragmentActivity(
            ActivityHelperBase<T> instance, T activity) {
        // checkNotNullFromProvides throws a NullPointerException if asFragmentActivity returns
        // null, so a null never reaches injected code.
        return Preconditions.checkNotNullFromProvides(instance.asFragmentActivity(activity));
    }

    @Override
    public FragmentActivity get() {
        return provideFragmentActivity(module, activityProvider.get());
    }
}
