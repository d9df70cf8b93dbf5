/*
 * Injects a MessageResultListener into an existing SmsMessageFragment by assigning its
 * messageResultListener field directly.
 */
package di.sms;

import ai.sync.calls.businesscard.feature.smsmessage.SmsMessageFragment;

import dagger.MembersInjector;

public abstract class SmsMessageFragmentMembersInjector implements MembersInjector<SmsMessageFragment> {
    public static void injectFragment(SmsMessageFragment instance, MessageResultListener fragmentInteractionListener) {
        instance.messageResultListener = fragmentInteractionListener;
    }
}
