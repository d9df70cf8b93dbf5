/*
 * Declares the Dagger Android injector for ContactEmptyIntegrityFixWorker, plus the factory type
 * that creates that injector.
 */
package app.ui;

import ai.sync.calls.stream.addressbook.ContactEmptyIntegrityFixWorker;

import dagger.android.AndroidInjector;

public interface ContactEmptyIntegrityFixWorkerSubcomponent extends AndroidInjector<ContactEmptyIntegrityFixWorker> {

    interface ContactEmptyIntegrityFixWorkerSubcomponentBuilder extends AndroidInjector.Factory<ContactEmptyIntegrityFixWorker> {
    }
}
