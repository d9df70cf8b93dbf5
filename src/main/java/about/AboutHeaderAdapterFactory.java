package about;

import ai.sync.calls.activity.about.AboutActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.tbruyelle.rxpermissions2.RxPermissions;

public abstract class AboutHeaderAdapterFactory implements Factory<RxPermissions> {
    /**
     * Takes the header adapter from the module and passes it through Preconditions.checkNotNullFromProvides.
     */
    public static RxPermissions provideHeaderAdapter(AboutModule module, AboutActivity aboutActivity) {
        return Preconditions.checkNotNullFromProvides(module.provideHeaderAdapter(aboutActivity));
    }
}
