/*
 * Obtains SmsMessageFragment.Args for an SmsMessageActivity by way of SmsMessageDependencies.
 * get() resolves the activity Provider on each call. It then passes the activity, together with
 * the module fixed at construction, to provideSmsMessageComponent, which calls module.extractArgs.
 */
package app.smsmessage;

import ai.sync.calls.businesscard.feature.smsmessage.SmsMessageActivity;
import ai.sync.calls.businesscard.feature.smsmessage.SmsMessageFragment;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SmsMessageFragmentProvider implements Factory<SmsMessageFragment.Args> {
    private final SmsMessageDependencies module;
    private final Provider<SmsMessageActivity> activityProvider;

    /**
     * The module is held directly rather than through a Provider, so the same module object serves
     * every get() call while the activity is fetched anew each time.
     */
    public SmsMessageFragmentProvider(SmsMessageDependencies module, Provider<SmsMessageActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    @Override
    public SmsMessageFragment.Args get() {
        return provideSmsMessageComponent(this.module, this.activityProvider.get());
    }

    public static SmsMessageFragmentProvider create(SmsMessageDependencies module, Provider<SmsMessageActivity> activityProvider) {
        return new SmsMessageFragmentProvider(module, activityProvider);
    }

    public static SmsMessageFragment.Args provideSmsMessageComponent(SmsMessageDependencies module, SmsMessageActivity activity) {
        // There is no Preconditions.checkNotNullFromProvides step here. Whatever extractArgs returns, null included, reaches the
        // caller unchanged.
        return module.extractArgs(activity);
    }
}
