/*
 * Declares the Dagger Android injector for BackupWorker and its factory type.
 */
package app.ui;

import ai.sync.calls.common.backup.BackupWorker;

import dagger.android.AndroidInjector;

public interface BackupWorkerSubcomponent extends AndroidInjector<BackupWorker> {

    interface BackupWorkerSubcomponentBuilder extends AndroidInjector.Factory<BackupWorker> {
    }
}
