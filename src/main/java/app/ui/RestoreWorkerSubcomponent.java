/*
 * Declares the Dagger Android injector for RestoreWorker and its factory type.
 */
package app.ui;

import ai.sync.calls.calls.sync.RestoreWorker;

import dagger.android.AndroidInjector;

public interface RestoreWorkerSubcomponent extends AndroidInjector<RestoreWorker> {

    interface RestoreWorkerSubcomponentBuilder extends AndroidInjector.Factory<RestoreWorker> {
    }
}
