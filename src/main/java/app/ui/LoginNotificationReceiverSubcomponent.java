/*
 * Declares the Dagger Android injector for LoginNotificationBroadcastReceiver, together with the
 * factory type that creates that injector.
 */
package app.ui;

import ai.sync.calls.welcome.login.notification.LoginNotificationBroadcastReceiver;

import dagger.android.AndroidInjector;

public interface LoginNotificationReceiverSubcomponent extends AndroidInjector<LoginNotificationBroadcastReceiver> {

    interface LoginNotificationReceiverSubcomponentBuilder extends AndroidInjector.Factory<LoginNotificationBroadcastReceiver> {
    }
}
