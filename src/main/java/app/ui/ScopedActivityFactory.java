package app.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import so.b_2;

/**
 * Builds a b_2 from a FragmentActivity through the helper module.
 */
public final class ScopedActivityFactory<T extends AppCompatActivity> implements Factory<b_2> {
    private final ActivityHelperBase<T> module;

    /**
     * Takes the activity already as FragmentActivity, so no T instance is needed here.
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

    /**
     * T only matches the helper's type; createBridge receives the untyped FragmentActivity.
     */
    public static <T extends AppCompatActivity> b_2 provideScopedActivity(
            ActivityHelperBase<T> instance, FragmentActivity activity) {
        return Preconditions.checkNotNullFromProvides(instance.createBridge(activity));
    }

    @Override
    public b_2 get() {
        return provideScopedActivity(module, activityProvider.get());
    }
}
