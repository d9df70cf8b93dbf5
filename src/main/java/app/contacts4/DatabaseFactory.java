/*
 * Builds ImportContactsUseCase, the object in this package that needs the most dependencies. It
 * draws on the products of several sibling factories: the importer from CallRepositoryFactory, the
 * loader from RepositoryFactory, the integrity use case from ManagerFactory, and the two checkers
 * from DataSourceFactory and ClientFactory. The database and the contact2 repository are its other
 * two inputs. get resolves all seven providers in parameter order, then passes the values to
 * newInstance, which calls the use case's constructor. The factory itself holds no other state.
 */
package app.contacts4;

import ai.sync.calls.calls.data.AppDatabase;

import javax.inject.Provider;

import contact2.ContactRepository;

import dagger.internal.Factory;

public final class DatabaseFactory implements Factory<ImportContactsUseCase> {
  /**
   * CallRepositoryFactory builds this importer, so resolving this provider also resolves that
   * factory's own six inputs.
   */
  private final Provider<DeviceContactImporter> deviceContactImporter;

  /**
   * This is contact2.ContactRepository, not the app.contacts.dao type that ManagerFactory and
   * CallRepositoryFactory use under the same simple name.
   */
  private final Provider<ContactRepository> contactRepository;

  private final Provider<ContactInfoLoader> contactInfoLoader;

  /**
   * ManagerFactory builds this use case from a Context and the app.contacts.dao repository.
   */
  private final Provider<CheckExtendedDataIntegrityUseCase> checkExtendedDataIntegrityUseCase;

  /**
   * The field name differs from the type name. DataSourceFactory builds this checker from a
   * ContactDao.
   */
  private final Provider<DuplicateContactChecker> checkContactDuplicates;

  /**
   * ClientFactory builds this checker from a ContactDao.
   */
  private final Provider<AnchorIntegrityChecker> checkAnchorIdIntegrity;

  /**
   * The AppDatabase is passed through unchanged. Its lifetime is set by whichever provider is
   * bound.
   */
  private final Provider<AppDatabase> database;

  public DatabaseFactory(Provider<DeviceContactImporter> deviceContactImporter,
      Provider<ContactRepository> contactRepository,
      Provider<ContactInfoLoader> contactInfoLoader,
      Provider<CheckExtendedDataIntegrityUseCase> checkExtendedDataIntegrityUseCase,
      Provider<DuplicateContactChecker> checkContactDuplicates,
      Provider<AnchorIntegrityChecker> checkAnchorIdIntegrity, Provider<AppDatabase> database) {
    this.deviceContactImporter = deviceContactImporter;
    this.contactRepository = contactRepository;
    this.contactInfoLoader = contactInfoLoader;
    this.checkExtendedDataIntegrityUseCase = checkExtendedDataIntegrityUseCase;
    this.checkContactDuplicates = checkContactDuplicates;
    this.checkAnchorIdIntegrity = checkAnchorIdIntegrity;
    this.database = database;
  }

  /**
   * Does the same as the constructor, taking the same seven providers in the same order.
   */
  public static DatabaseFactory create(Provider<DeviceContactImporter> deviceContactImporter,
      Provider<ContactRepository> contactRepository,
      Provider<ContactInfoLoader> contactInfoLoader,
      Provider<CheckExtendedDataIntegrityUseCase> checkExtendedDataIntegrityUseCase,
      Provider<DuplicateContactChecker> checkContactDuplicates,
      Provider<AnchorIntegrityChecker> checkAnchorIdIntegrity, Provider<AppDatabase> database) {
    return new DatabaseFactory(deviceContactImporter, contactRepository, contactInfoLoader, checkExtendedDataIntegrityUseCase, checkContactDuplicates, checkAnchorIdIntegrity, database);
  }

  /**
   * Builds the use case from values that are already resolved, with no provider lookups.
   */
  public static ImportContactsUseCase newInstance(DeviceContactImporter deviceContactImporter,
      ContactRepository contactRepository, ContactInfoLoader contactInfoLoader,
      CheckExtendedDataIntegrityUseCase checkExtendedDataIntegrityUseCase,
      DuplicateContactChecker checkContactDuplicates,
      AnchorIntegrityChecker checkAnchorIdIntegrity, AppDatabase database) {
    return new ImportContactsUseCase(deviceContactImporter, contactRepository, contactInfoLoader, checkExtendedDataIntegrityUseCase, checkContactDuplicates, checkAnchorIdIntegrity, database);
  }

  @Override
  public ImportContactsUseCase get() {
    // Returns a new use case on each call. If any of the seven providers throws, the lookup stops
    // there and no use case is built.
    return newInstance(deviceContactImporter.get(), contactRepository.get(), contactInfoLoader.get(), checkExtendedDataIntegrityUseCase.get(), checkContactDuplicates.get(), checkAnchorIdIntegrity.get(), database.get());
  }
}
