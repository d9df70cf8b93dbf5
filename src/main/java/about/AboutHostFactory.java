package about;

import ai.sync.calls.activity.about.AboutActivity;

import pp.d_2;
import pp.f_2;

public final class AboutHostFactory implements d_2<AboutView> {
    /**
     * Takes the AboutView from the module and passes it through f_2.f.
     */
    public static AboutView provideHost(AboutModule module, AboutActivity aboutActivity) {
        return f_2.f(module.provideAboutView(aboutActivity));
    }
}
