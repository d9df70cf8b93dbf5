/*
 * Declares the Dagger Android injector for IncomingSmsBroadcastReceiver and the factory type that
 * creates it.
 */
package app.ui;

import ai.sync.calls.assistant.IncomingSmsBroadcastReceiver;

import dagger.android.AndroidInjector;

public interface IncomingSmsReceiverSubcomponent extends AndroidInjector<IncomingSmsBroadcastReceiver> {

    interface IncomingSmsReceiverSubcomponentBuilder extends AndroidInjector.Factory<IncomingSmsBroadcastReceiver> {
    }
}
