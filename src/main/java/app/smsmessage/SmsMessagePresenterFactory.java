package app.smsmessage;

import ai.sync.calls.businesscard.feature.smsmessage.SmsMessageFragment;

import di.sms.MessageResultListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SmsMessagePresenterFactory implements Factory<MessageResultListener> {
    public static MessageResultListener provideSmsMessagePresenter(SmsMessageDependencies module, SmsMessageFragment fragment) {
        // The module builds the presenter from the given fragment, and the result then passes
        // through Preconditions.checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(module.createPresenter(fragment));
    }
}
