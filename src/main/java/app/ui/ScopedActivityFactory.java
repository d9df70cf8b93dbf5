package app.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import bq.a_2;

import pp.d_2;
import pp.f_2;

import so.b_2;

/**
 * Builds a b_2 from a FragmentActivity through the helper module.
 */
public final class ScopedActivityFactory<T extends AppCompatActivity> implements d_2<b_2> {
    private final ActivityHelperBase<T> module;

    /**
     * Takes the activity already as FragmentActivity, so no T instance is needed here.
     */
    private final a_2<FragmentActivity> activityProvider;

    public ScopedActivityFactory(ActivityHelperBase<T> module,
                                 a_2<FragmentActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    public static <T extends AppCompatActivity> ScopedActivityFactory<T> create(
            ActivityHelperBase<T> module, a_2<FragmentActivity> activityProvider) {
        return new ScopedActivityFactory<>(module, activityProvider);
    }

    /**
     * T only matches the helper's type; createBridge receives the untyped FragmentActivity.
     */
    public static <T extends AppCompatActivity> b_2 provideScopedActivity(
            ActivityHelperBase<T> instance, FragmentActivity activity) {
        return f_2.f(instance.createBridge(activity));
    }

    @Override
    public b_2 get() {
        return provideScopedActivity(module, activityProvider.get());
    }
}
