package di.sms;

import ai.sync.calls.businesscard.feature.smsmessage.SmsMessageFragment;

import mp.a_2;

/**
 * Sets the result listener on an existing fragment instance.
 */
public final class SmsMessageFragmentMembersInjector implements a_2<SmsMessageFragment> {
    /**
     * Overwrites any listener already assigned to the fragment.
     */
    public static void injectFragment(SmsMessageFragment instance, MessageResultListener fragmentInteractionListener) {
        instance.messageResultListener = fragmentInteractionListener;
    }
}
