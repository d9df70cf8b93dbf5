/*
 * Declares the Dagger Android injector for OnAppUpgradeBroadcastReceiver, plus the factory type
 * that creates that injector.
 */
package app.ui;

import ai.sync.calls.upgrade.OnAppUpgradeBroadcastReceiver;

import dagger.android.AndroidInjector;

public interface OnAppUpgradeBroadcastReceiverSubcomponent extends AndroidInjector<OnAppUpgradeBroadcastReceiver> {

    interface OnAppUpgradeBroadcastReceiverSubcomponentBuilder extends AndroidInjector.Factory<OnAppUpgradeBroadcastReceiver> {
    }
}
