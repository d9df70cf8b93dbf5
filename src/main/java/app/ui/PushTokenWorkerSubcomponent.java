/*
 * Declares the Dagger Android injector for PushTokenWorker and the factory that creates it.
 */
package app.ui;

import ai.sync.calls.fcm.worker.PushTokenWorker;

import dagger.android.AndroidInjector;

public interface PushTokenWorkerSubcomponent extends AndroidInjector<PushTokenWorker> {

    interface PushTokenWorkerSubcomponentBuilder extends AndroidInjector.Factory<PushTokenWorker> {
    }
}
