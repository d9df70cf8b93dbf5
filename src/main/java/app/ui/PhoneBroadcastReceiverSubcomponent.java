/*
 * Declares the Dagger Android injector for PhoneBroadcastReceiver and the factory type that
 * creates it.
 */
package app.ui;

import ai.sync.calls.callinterceptor.PhoneBroadcastReceiver;

import dagger.android.AndroidInjector;

public interface PhoneBroadcastReceiverSubcomponent extends AndroidInjector<PhoneBroadcastReceiver> {

    interface PhoneBroadcastReceiverSubcomponentBuilder extends AndroidInjector.Factory<PhoneBroadcastReceiver> {
    }
}
