/*
 * A dagger.android injector for SmsMessageFragment. The nested Builder interface is the factory
 * type that creates it.
 */
package app.smsmessage;

import ai.sync.calls.businesscard.feature.smsmessage.SmsMessageFragment;

import dagger.android.AndroidInjector;

public interface SmsMessageFragmentSubcomponent extends AndroidInjector<SmsMessageFragment> {
    public interface Builder extends AndroidInjector.Factory<SmsMessageFragment> {
    }
}
