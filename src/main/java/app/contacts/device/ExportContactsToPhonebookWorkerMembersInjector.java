/*
 * Writes fields of an ExportContactsToPhonebookWorker that already exists: the export use case, a
 * PermissionChecker and UserStorage. Each method assigns one field without a null check, and none
 * reads another's field.
 */
package app.contacts.device;

import ai.sync.calls.phonebook.ExportContactsToPhoneBookUseCase;
import ai.sync.calls.phonebook.ExportContactsToPhonebookWorker;

import app.context.di.UserStorage;

import permission.PermissionChecker;

public final class ExportContactsToPhonebookWorkerMembersInjector {
  public static void injectUseCase(ExportContactsToPhonebookWorker instance,
      ExportContactsToPhoneBookUseCase useCase) {
    instance.exportContactsToPhoneBookUseCase = useCase;
  }

  public static void setSecondaryDependency(ExportContactsToPhonebookWorker instance,
      PermissionChecker permissionChecker) {
    instance.permissionChecker = permissionChecker;
  }

  public static void setMainDependency(ExportContactsToPhonebookWorker instance,
      UserStorage userStorage) {
    instance.userStorage = userStorage;
  }
}
