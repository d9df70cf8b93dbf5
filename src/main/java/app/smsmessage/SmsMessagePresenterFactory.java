/*
 * Supplies a MessageResultListener built by SmsMessageDependencies.createPresenter from an
 * SmsMessageFragment. get() resolves the fragment Provider on every call and pairs the fragment
 * with the module held since construction.
 */
package app.smsmessage;

import ai.sync.calls.businesscard.feature.smsmessage.SmsMessageFragment;

import di.sms.MessageResultListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Unlike the other factories in this package, this one has no static create method, so instances
 * come from the public constructor.
 */
public final class SmsMessagePresenterFactory implements Factory<MessageResultListener> {
    private final SmsMessageDependencies module;
    private final Provider<SmsMessageFragment> fragmentProvider;

    public SmsMessagePresenterFactory(SmsMessageDependencies module, Provider<SmsMessageFragment> fragmentProvider) {
        this.module = module;
        this.fragmentProvider = fragmentProvider;
    }

    @Override
    public MessageResultListener get() {
        return provideSmsMessagePresenter(module, fragmentProvider.get());
    }

    public static MessageResultListener provideSmsMessagePresenter(SmsMessageDependencies module, SmsMessageFragment fragment) {
        // The module builds the presenter from the given fragment, and the result then passes
        // through Preconditions.checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(module.createPresenter(fragment));
    }
}
