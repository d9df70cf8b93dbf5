/*
 * Declares the Dagger Android injector for ExportContactsToPhonebookWorker and the factory type
 * that creates it.
 */
package app.ui;

import ai.sync.calls.phonebook.ExportContactsToPhonebookWorker;

import dagger.android.AndroidInjector;

public interface ExportContactsWorkerSubcomponent extends AndroidInjector<ExportContactsToPhonebookWorker> {

    interface ExportContactsWorkerSubcomponentBuilder extends AndroidInjector.Factory<ExportContactsToPhonebookWorker> {
    }
}
