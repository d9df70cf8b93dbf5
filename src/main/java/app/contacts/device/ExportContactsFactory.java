/*
 * Builds a ContactExportScheduler from an Android Context, a CollabTagRepository and an
 * ExportContactsToPhoneBookUseCase. The three providers are stored at construction and resolved in
 * that order on each get. newInstance then passes the values to the scheduler's constructor, and
 * create wraps providers into a factory.
 */
package app.contacts.device;

import ai.sync.calls.phonebook.ExportContactsToPhoneBookUseCase;

import android.content.Context;

import app.collab.talvimex2.CollabTagRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExportContactsFactory implements Factory<ContactExportScheduler> {
  private final Provider<Context> contextProvider;

  /**
   * This CollabTagRepository comes from the talvimex2 package and is a different type from the
   * CollabTagBoardRepository taken by the export use case factory.
   */
  private final Provider<CollabTagRepository> collabTagRepositoryProvider;

  private final Provider<ExportContactsToPhoneBookUseCase> exportContactsToPhoneBookProvider;

  public ExportContactsFactory(Provider<Context> contextProvider,
      Provider<CollabTagRepository> collabTagRepositoryProvider,
      Provider<ExportContactsToPhoneBookUseCase> exportContactsToPhoneBookProvider) {
    this.contextProvider = contextProvider;
    this.collabTagRepositoryProvider = collabTagRepositoryProvider;
    this.exportContactsToPhoneBookProvider = exportContactsToPhoneBookProvider;
  }

  @Override
  public ContactExportScheduler get() {
    // All three providers are resolved before the scheduler is constructed, so an exception from
    // any of them means no scheduler is created.
    return newInstance(contextProvider.get(), collabTagRepositoryProvider.get(), exportContactsToPhoneBookProvider.get());
  }

  public static ExportContactsFactory create(Provider<Context> contextProvider,
      Provider<CollabTagRepository> collabTagRepositoryProvider,
      Provider<ExportContactsToPhoneBookUseCase> exportContactsToPhoneBookProvider) {
    return new ExportContactsFactory(contextProvider, collabTagRepositoryProvider, exportContactsToPhoneBookProvider);
  }

  public static ContactExportScheduler newInstance(Context context, CollabTagRepository collabTagRepository,
      ExportContactsToPhoneBookUseCase exportContactsToPhoneBook) {
    return new ContactExportScheduler(context, collabTagRepository, exportContactsToPhoneBook);
  }
}
