package about;

import ai.sync.base.delegate.adapter.DelegateAdapter;

import app.about.AboutBackupDelegate;
import app.about.AboutPolicyDelegate;
import app.about.AboutTermDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class DelegateAdapterFactory implements Factory<DelegateAdapter> {
    /**
     * The module builds one adapter from the policy, term and backup delegates, and the result
     * passes through Preconditions.checkNotNullFromProvides.
     */
    public static DelegateAdapter provideDelegateAdapter(AboutModule module, AboutPolicyDelegate aboutPolicyDelegate, AboutTermDelegate aboutTermDelegate, AboutBackupDelegate aboutBackupDelegate) {
        return Preconditions.checkNotNullFromProvides(module.provideDelegateAdapter(aboutPolicyDelegate, aboutTermDelegate, aboutBackupDelegate));
    }
}
