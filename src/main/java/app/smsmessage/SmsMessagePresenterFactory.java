package app.smsmessage;

import ai.sync.calls.businesscard.feature.smsmessage.SmsMessageFragment;

import di.sms.MessageResultListener;

import pp.d_2;
import pp.f_2;

public final class SmsMessagePresenterFactory implements d_2<MessageResultListener> {
    public static MessageResultListener provideSmsMessagePresenter(SmsMessageDependencies module, SmsMessageFragment fragment) {
        // The module builds the presenter from the given fragment, and the result then passes
        // through f_2.f.
        return f_2.f(module.createPresenter(fragment));
    }
}
