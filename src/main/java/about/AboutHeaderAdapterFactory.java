package about;

import ai.sync.calls.activity.about.AboutActivity;

import pp.d_2;
import pp.f_2;

import so.b_2;

public final class AboutHeaderAdapterFactory implements d_2<b_2> {
    /**
     * Takes the header adapter from the module and passes it through f_2.f.
     */
    public static b_2 provideHeaderAdapter(AboutModule module, AboutActivity aboutActivity) {
        return f_2.f(module.provideHeaderAdapter(aboutActivity));
    }
}
