package about;

import ai.sync.base.delegate.adapter.DelegateAdapter;

import app.about.AboutBackupDelegate;
import app.about.AboutPolicyDelegate;
import app.about.AboutTermDelegate;

import pp.d_2;
import pp.f_2;

public final class DelegateAdapterFactory implements d_2<DelegateAdapter> {
    /**
     * The module builds one adapter from the policy, term and backup delegates, and the result
     * passes through f_2.f.
     */
    public static DelegateAdapter provideDelegateAdapter(AboutModule module, AboutPolicyDelegate aboutPolicyDelegate, AboutTermDelegate aboutTermDelegate, AboutBackupDelegate aboutBackupDelegate) {
        return f_2.f(module.provideDelegateAdapter(aboutPolicyDelegate, aboutTermDelegate, aboutBackupDelegate));
    }
}
