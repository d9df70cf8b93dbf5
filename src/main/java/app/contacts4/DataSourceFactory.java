/*
 * Supplies DuplicateContactChecker objects to Dagger. Each get resolves the ContactDao provider
 * and builds a new checker around it. DatabaseFactory takes the checker as its
 * checkContactDuplicates input.
 */
package app.contacts4;

import app.contacts.dao.ContactDao;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DataSourceFactory implements Factory<DuplicateContactChecker> {
  private final Provider<ContactDao> contactDao;

  public DataSourceFactory(Provider<ContactDao> contactDao) {
    this.contactDao = contactDao;
  }

  public static DataSourceFactory create(Provider<ContactDao> contactDao) {
    return new DataSourceFactory(contactDao);
  }

  public static DuplicateContactChecker newInstance(ContactDao contactDao) {
    return new DuplicateContactChecker(contactDao);
  }

  @Override
  public DuplicateContactChecker get() {
    // Returns a new checker on each call. Nothing is cached in the factory.
    return newInstance(contactDao.get());
  }
}
