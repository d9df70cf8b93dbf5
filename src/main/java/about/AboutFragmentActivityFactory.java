/*
 * Supplies the FragmentActivity for the about screen by asking the module for it with the given
 * AboutActivity; Preconditions.checkNotNullFromProvides throws rather than let a null provision
 * through.
 */
package about;

import ai.sync.calls.activity.about.AboutActivity;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AboutFragmentActivityFactory implements Factory<FragmentActivity> {
    /**
     * Takes the activity from the module and passes it through Preconditions.checkNotNullFromProvides.
     */
    public static FragmentActivity provideFragmentActivity(AboutModule module, AboutActivity aboutActivity) {
        return Preconditions.checkNotNullFromProvides(module.provideFragmentActivity(aboutActivity));
    }
}
