package app.smsmessage;

import ai.sync.calls.businesscard.feature.smsmessage.SmsMessageActivity;
import ai.sync.calls.businesscard.feature.smsmessage.SmsMessageFragment;

import bq.a_2;

import pp.d_2;

public final class SmsMessageFragmentProvider implements d_2<SmsMessageFragment.Args> {
    private final SmsMessageDependencies module;
    private final a_2<SmsMessageActivity> activityProvider;

    public SmsMessageFragmentProvider(SmsMessageDependencies module, a_2<SmsMessageActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    @Override
    public SmsMessageFragment.Args get() {
        // The activity is fetched on every get(), so the args come from the current
        // activityProvider result.
        return provideSmsMessageComponent(this.module, this.activityProvider.get());
    }

    public static SmsMessageFragmentProvider create(SmsMessageDependencies module, a_2<SmsMessageActivity> activityProvider) {
        return new SmsMessageFragmentProvider(module, activityProvider);
    }

    public static SmsMessageFragment.Args provideSmsMessageComponent(SmsMessageDependencies module, SmsMessageActivity activity) {
        // There is no f_2.f step here. Whatever extractArgs returns, null included, reaches the
        // caller unchanged.
        return module.extractArgs(activity);
    }
}
