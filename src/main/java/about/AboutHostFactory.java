package about;

import ai.sync.calls.activity.about.AboutActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AboutHostFactory implements Factory<AboutView> {
    /**
     * Takes the AboutView from the module and passes it through Preconditions.checkNotNullFromProvides.
     */
    public static AboutView provideHost(AboutModule module, AboutActivity aboutActivity) {
        return Preconditions.checkNotNullFromProvides(module.provideAboutView(aboutActivity));
    }
}
