/*
 * Declares the Dagger Android injector for BootReceiver and the factory that creates it.
 */
package app.ui;

import ai.sync.calls.aftercall.remind.notification.BootReceiver;

import dagger.android.AndroidInjector;

public interface BootReceiverSubcomponent extends AndroidInjector<BootReceiver> {

    interface BootReceiverSubcomponentBuilder extends AndroidInjector.Factory<BootReceiver> {
    }
}
