/*
 * Supplies a LocalContactRepository for dependency injection. It gathers eleven collaborators from
 * their providers: the contact DAO, a tag board column DAO, ContactNumberDao, the email, address,
 * URL, disabled-lookup-key and note DAOs, a remote-data converter, the AppDatabase and a
 * ContactMapper. These go straight to the repository constructor. The fields are set once in the
 * constructor and never change, while every get asks each provider again and builds a new
 * repository.
 */
package app.contacts.dao;

import ai.sync.calls.calls.data.AppDatabase;
import ai.sync.calls.common.data.contacts.converter.ContactExtendedRemoteDataConverter;
import ai.sync.calls.common.data.contacts.local.LocalContactRepository;

import app.calls.address.ContactAddressDao;
import app.collab.talvimex2.CollabTagBoardColumnDao;
import app.contact.email.ContactEmailDao;
import app.contactnote.ContactNoteDao;
import app.contacts.disable.DisabledLookupKeyDao;
import app.contacts.mapping.ContactMapper;
import app.contacts.room.ContactUrlDao;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LocalContactRepositoryFactory implements Factory<LocalContactRepository> {
  private final Provider<ContactDao> contactsProvider;

  private final Provider<CollabTagBoardColumnDao> phoneProvider;

  private final Provider<ContactNumberDao> localDaoProvider;

  private final Provider<ContactEmailDao> remoteProvider;

  private final Provider<ContactAddressDao> cacheProvider;

  private final Provider<ContactUrlDao> syncProvider;

  private final Provider<ContactExtendedRemoteDataConverter> converterProvider;

  private final Provider<DisabledLookupKeyDao> profileProvider;

  private final Provider<ContactNoteDao> eventsProvider;

  private final Provider<AppDatabase> databaseProvider;

  private final Provider<ContactMapper> settingsProvider;

  /**
   * Each parameter is stored in the field of the same name. The order here is the order that
   * create, newInstance and get rely on, so adding a dependency means changing all four together.
   */
  public LocalContactRepositoryFactory(Provider<ContactDao> contactsProvider,
      Provider<CollabTagBoardColumnDao> phoneProvider,
      Provider<ContactNumberDao> localDaoProvider, Provider<ContactEmailDao> remoteProvider,
      Provider<ContactAddressDao> cacheProvider, Provider<ContactUrlDao> syncProvider,
      Provider<ContactExtendedRemoteDataConverter> converterProvider,
      Provider<DisabledLookupKeyDao> profileProvider, Provider<ContactNoteDao> eventsProvider,
      Provider<AppDatabase> databaseProvider, Provider<ContactMapper> settingsProvider) {
    this.contactsProvider = contactsProvider;
    this.phoneProvider = phoneProvider;
    this.localDaoProvider = localDaoProvider;
    this.remoteProvider = remoteProvider;
    this.cacheProvider = cacheProvider;
    this.syncProvider = syncProvider;
    this.converterProvider = converterProvider;
    this.profileProvider = profileProvider;
    this.eventsProvider = eventsProvider;
    this.databaseProvider = databaseProvider;
    this.settingsProvider = settingsProvider;
  }

  public static LocalContactRepositoryFactory create(Provider<ContactDao> contactsProvider,
      Provider<CollabTagBoardColumnDao> phoneProvider,
      Provider<ContactNumberDao> localDaoProvider, Provider<ContactEmailDao> remoteProvider,
      Provider<ContactAddressDao> cacheProvider, Provider<ContactUrlDao> syncProvider,
      Provider<ContactExtendedRemoteDataConverter> converterProvider,
      Provider<DisabledLookupKeyDao> profileProvider, Provider<ContactNoteDao> eventsProvider,
      Provider<AppDatabase> databaseProvider, Provider<ContactMapper> settingsProvider) {
    return new LocalContactRepositoryFactory(contactsProvider, phoneProvider, localDaoProvider, remoteProvider, cacheProvider, syncProvider, converterProvider, profileProvider, eventsProvider, databaseProvider, settingsProvider);
  }

  /**
   * Constructs the repository directly, with no injection step after it, so calling it is the same
   * as get once the eleven values are in hand.
   */
  public static LocalContactRepository newInstance(ContactDao contactsDao,
      CollabTagBoardColumnDao phoneDao, ContactNumberDao localDao, ContactEmailDao remoteDao,
      ContactAddressDao cacheDao, ContactUrlDao syncDao,
      ContactExtendedRemoteDataConverter converter, DisabledLookupKeyDao profileDao,
      ContactNoteDao eventsDao, AppDatabase databaseProvider, ContactMapper settingsDataSource) {
    return new LocalContactRepository(contactsDao, phoneDao, localDao, remoteDao, cacheDao, syncDao, converter, profileDao, eventsDao, databaseProvider, settingsDataSource);
  }

  @Override
  public LocalContactRepository get() {
    // All eleven parameter types of newInstance differ, so passing arguments in the wrong order
    // here fails to compile rather than swapping collaborators. Each provider is called once per
    // get, left to right.
    return newInstance(contactsProvider.get(), phoneProvider.get(), localDaoProvider.get(), remoteProvider.get(), cacheProvider.get(), syncProvider.get(), converterProvider.get(), profileProvider.get(), eventsProvider.get(), databaseProvider.get(), settingsProvider.get());
  }
}
