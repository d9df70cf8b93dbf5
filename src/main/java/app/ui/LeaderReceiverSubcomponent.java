/*
 * Declares the Dagger Android injector for LeaderReceiver and the factory that creates it.
 */
package app.ui;

import ai.sync.calls.sms.calendar.LeaderReceiver;

import dagger.android.AndroidInjector;

public interface LeaderReceiverSubcomponent extends AndroidInjector<LeaderReceiver> {

    interface LeaderReceiverSubcomponentBuilder extends AndroidInjector.Factory<LeaderReceiver> {
    }
}
