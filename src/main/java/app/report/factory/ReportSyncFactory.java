/*
 * Builds PersonEnrichmentRepository objects for Dagger from five providers. They cover user
 * storage, the enrichment API, the contact DAO, the contact2 ContactRepository and the local call
 * sync use case. get resolves them in that order and passes the values to newInstance, which calls
 * the repository's constructor. No instance is kept, so each call yields a separate repository.
 */
package app.report.factory;

import app.context.di.UserStorage;

import app.contacts.dao.ContactDao;

import app.contacts.di.SyncLocalCallsUseCase;

import javax.inject.Provider;

import contact2.ContactRepository;

import enrichment.api.EnrichmentApi;

import dagger.internal.Factory;

public final class ReportSyncFactory implements Factory<PersonEnrichmentRepository> {
  private final Provider<UserStorage> userStorage;

  private final Provider<EnrichmentApi> enrichmentApi;

  private final Provider<ContactDao> contactDao;

  /**
   * This is contact2.ContactRepository, the same type DatabaseFactory uses, not the
   * app.contacts.dao class of the same simple name.
   */
  private final Provider<ContactRepository> contactRepository;

  /**
   * SyncLocalCallsUseCase comes from app.contacts.di and is resolved last in get.
   */
  private final Provider<SyncLocalCallsUseCase> syncLocalCallsUseCase;

  public ReportSyncFactory(Provider<UserStorage> userStorage,
      Provider<EnrichmentApi> enrichmentApi, Provider<ContactDao> contactDao,
      Provider<ContactRepository> contactRepository,
      Provider<SyncLocalCallsUseCase> syncLocalCallsUseCase) {
    this.userStorage = userStorage;
    this.enrichmentApi = enrichmentApi;
    this.contactDao = contactDao;
    this.contactRepository = contactRepository;
    this.syncLocalCallsUseCase = syncLocalCallsUseCase;
  }

  /**
   * Does the same as the constructor, taking the same five providers in the same order.
   */
  public static ReportSyncFactory create(Provider<UserStorage> userStorage,
      Provider<EnrichmentApi> enrichmentApi, Provider<ContactDao> contactDao,
      Provider<ContactRepository> contactRepository,
      Provider<SyncLocalCallsUseCase> syncLocalCallsUseCase) {
    return new ReportSyncFactory(userStorage, enrichmentApi, contactDao, contactRepository, syncLocalCallsUseCase);
  }

  /**
   * Builds the repository from values that are already resolved, without a factory instance.
   */
  public static PersonEnrichmentRepository newInstance(UserStorage userStorage,
      EnrichmentApi enrichmentApi, ContactDao contactDao, ContactRepository contactRepository,
      SyncLocalCallsUseCase syncLocalCallsUseCase) {
    return new PersonEnrichmentRepository(userStorage, enrichmentApi, contactDao, contactRepository, syncLocalCallsUseCase);
  }

  @Override
  public PersonEnrichmentRepository get() {
    // Returns a new repository on each call. If any provider throws, the providers after it are
    // not asked.
    return newInstance(userStorage.get(), enrichmentApi.get(), contactDao.get(), contactRepository.get(), syncLocalCallsUseCase.get());
  }
}
