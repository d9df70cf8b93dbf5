package about;

import ai.sync.calls.activity.about.AboutActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import so.b_2;

public final class AboutHeaderAdapterFactory implements Factory<b_2> {
    /**
     * Takes the header adapter from the module and passes it through Preconditions.checkNotNullFromProvides.
     */
    public static b_2 provideHeaderAdapter(AboutModule module, AboutActivity aboutActivity) {
        return Preconditions.checkNotNullFromProvides(module.provideHeaderAdapter(aboutActivity));
    }
}
