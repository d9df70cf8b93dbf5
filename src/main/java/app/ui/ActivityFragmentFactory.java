package app.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import bq.a_2;

import pp.d_2;
import pp.f_2;

/**
 * Turns the typed activity into a plain FragmentActivity through the helper module.
 */
public final class ActivityFragmentFactory<T extends AppCompatActivity> implements d_2<FragmentActivity> {
    private final ActivityHelperBase<T> module;

    private final a_2<T> activityProvider;

    public ActivityFragmentFactory(ActivityHelperBase<T> module,
                                   a_2<T> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    public static <T extends AppCompatActivity> ActivityFragmentFactory<T> create(
            ActivityHelperBase<T> module, a_2<T> activityProvider) {
        return new ActivityFragmentFactory<>(module, activityProvider);
    }

    /**
     * T only fixes the helper's type; the result is always exposed as FragmentActivity.
     */
    public static <T extends AppCompatActivity> FragmentActivity provideFragmentActivity(
            ActivityHelperBase<T> instance, T activity) {
        return f_2.f(instance.asFragmentActivity(activity));
    }

    /**
     * Asks the module again on every call; nothing is cached here.
     */
    @Override
    public FragmentActivity get() {
        return provideFragmentActivity(module, activityProvider.get());
    }
}
