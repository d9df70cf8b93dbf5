package app.contacts.dao;

import ai.sync.calls.calls.data.AppDatabase;
import ai.sync.calls.common.data.contacts.converter.ContactExtendedRemoteDataConverter;
import ai.sync.calls.common.data.contacts.local.LocalContactRepository;

import app.calls.address.ContactAddressDao;
import app.collab.talvimex2.CollabTalviMexColumnDao;
import app.contact.email.ContactEmailDao;
import app.contactnote.ContactNoteDao;
import app.contacts.disable.DisabledLookupKeyDao;
import app.contacts.mapping.ContactMapper;
import app.contacts.room.ContactUrlDao;

import bq.a_2;

import pp.d_2;

/**
 * Builds a new LocalContactRepository on every get call from eleven providers.
 */
public final class LocalContactRepositoryFactory implements d_2<LocalContactRepository> {
  private final a_2<ContactDao> contactsProvider;

  private final a_2<CollabTalviMexColumnDao> phoneProvider;

  private final a_2<ContactNumberDao> localDaoProvider;

  private final a_2<ContactEmailDao> remoteProvider;

  private final a_2<ContactAddressDao> cacheProvider;

  private final a_2<ContactUrlDao> syncProvider;

  private final a_2<ContactExtendedRemoteDataConverter> converterProvider;

  private final a_2<DisabledLookupKeyDao> profileProvider;

  private final a_2<ContactNoteDao> eventsProvider;

  private final a_2<AppDatabase> databaseProvider;

  private final a_2<ContactMapper> settingsProvider;

  public LocalContactRepositoryFactory(a_2<ContactDao> contactsProvider,
      a_2<CollabTalviMexColumnDao> phoneProvider,
      a_2<ContactNumberDao> localDaoProvider, a_2<ContactEmailDao> remoteProvider,
      a_2<ContactAddressDao> cacheProvider, a_2<ContactUrlDao> syncProvider,
      a_2<ContactExtendedRemoteDataConverter> converterProvider,
      a_2<DisabledLookupKeyDao> profileProvider, a_2<ContactNoteDao> eventsProvider,
      a_2<AppDatabase> databaseProvider, a_2<ContactMapper> settingsProvider) {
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

  public static LocalContactRepositoryFactory create(a_2<ContactDao> contactsProvider,
      a_2<CollabTalviMexColumnDao> phoneProvider,
      a_2<ContactNumberDao> localDaoProvider, a_2<ContactEmailDao> remoteProvider,
      a_2<ContactAddressDao> cacheProvider, a_2<ContactUrlDao> syncProvider,
      a_2<ContactExtendedRemoteDataConverter> converterProvider,
      a_2<DisabledLookupKeyDao> profileProvider, a_2<ContactNoteDao> eventsProvider,
      a_2<AppDatabase> databaseProvider, a_2<ContactMapper> settingsProvider) {
    return new LocalContactRepositoryFactory(contactsProvider, phoneProvider, localDaoProvider, remoteProvider, cacheProvider, syncProvider, converterProvider, profileProvider, eventsProvider, databaseProvider, settingsProvider);
  }

  /**
   * Arguments are passed by position and must follow the LocalContactRepository constructor's
   * order exactly. Several are DAOs of similar shape, so go by each parameter's type, not its
   * name, when reordering or adding one.
   */
  public static LocalContactRepository newInstance(ContactDao contactsDao,
      CollabTalviMexColumnDao phoneDao, ContactNumberDao localDao, ContactEmailDao remoteDao,
      ContactAddressDao cacheDao, ContactUrlDao syncDao,
      ContactExtendedRemoteDataConverter converter, DisabledLookupKeyDao profileDao,
      ContactNoteDao eventsDao, AppDatabase databaseProvider, ContactMapper settingsDataSource) {
    return new LocalContactRepository(contactsDao, phoneDao, localDao, remoteDao, cacheDao, syncDao, converter, profileDao, eventsDao, databaseProvider, settingsDataSource);
  }

  @Override
  public LocalContactRepository get() {
    // Every provider is called on each get, in declaration order, so all eleven dependencies are
    // resolved before the repository is constructed, even ones it may never touch.
    return newInstance(contactsProvider.get(), phoneProvider.get(), localDaoProvider.get(), remoteProvider.get(), cacheProvider.get(), syncProvider.get(), converterProvider.get(), profileProvider.get(), eventsProvider.get(), databaseProvider.get(), settingsProvider.get());
  }
}
