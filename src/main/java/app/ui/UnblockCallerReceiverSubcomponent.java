package app.ui;

import ai.sync.calls.callinterceptor.UnblockCallerBroadcastReceiver;

import dagger.android.AndroidInjector;

/**
 * Member injector for UnblockCallerBroadcastReceiver; its factory receives the receiver instance.
 */
public interface UnblockCallerReceiverSubcomponent extends AndroidInjector<UnblockCallerBroadcastReceiver> {

    interface UnblockCallerReceiverSubcomponentBuilder extends AndroidInjector.Factory<UnblockCallerBroadcastReceiver> {
    }
}
