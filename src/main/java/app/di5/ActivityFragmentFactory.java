/*
 * Supplies the FragmentActivity binding by asking a MainActivity provider for the current activity
 * and handing it to MainActivityModule. get() resolves the provider on each call and routes
 * through the static provideFragmentActivity, so callers already holding both objects can skip the
 * provider; a null from the module surfaces as a NullPointerException instead of being returned.
 */
package app.di5;

import ai.sync.calls.main.MainActivity;
import androidx.fragment.app.FragmentActivity;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityFragmentFactory implements Factory<FragmentActivity> {
    private final MainActivityModule module;

    private final Provider<MainActivity> activityProvider;

    public ActivityFragmentFactory(MainActivityModule module, Provider<MainActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    public static ActivityFragmentFactory create(MainActivityModule module, Provider<MainActivity> activityProvider) {
        return new ActivityFragmentFactory(module, activityProvider);
    }

    @Override
    public FragmentActivity get() {
        // The activity provider is queried again on every get(); nothing is cached here.
        return provideFragmentActivity(this.module, this.activityProvider.get());
    }

    /**
     * Delegates to the module's provideFragmentActivity with the given MainActivity, and the
     * result then goes through Preconditions.checkNotNullFromProvides.
     */
    public static FragmentActivity provideFragmentActivity(MainActivityModule instance, MainActivity activity) {
        return Preconditions.checkNotNullFromProvides(instance.provideFragmentActivity(activity));
    }
}
