/*
 * Lets Dagger fill two fields of ContactEmptyIntegrityFixWorker through static setters. The
 * worker's settings field receives a RemoveFailedPhonesUseCase, which SettingsFactory can build,
 * and its store field receives a UserStorage. Each setter writes one field only, so they can run
 * in either order.
 */
package app.contacts4;

import ai.sync.calls.stream.addressbook.ContactEmptyIntegrityFixWorker;

import app.context.di.UserStorage;

import dagger.MembersInjector;

public abstract class ContactWorkerMembersInjector implements MembersInjector<ContactEmptyIntegrityFixWorker> {
  public static void injectSettings(ContactEmptyIntegrityFixWorker instance,
      RemoveFailedPhonesUseCase settings) {
    instance.settings = settings;
  }

  public static void injectStore(ContactEmptyIntegrityFixWorker instance, UserStorage store) {
    instance.store = store;
  }
}
