/*
 * Supplies AnchorIntegrityChecker objects to Dagger. Each get resolves the ContactDao provider and
 * builds a new checker around it. DatabaseFactory takes the checker as its checkAnchorIdIntegrity
 * input.
 */
package app.contacts4;

import app.contacts.dao.ContactDao;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ClientFactory implements Factory<AnchorIntegrityChecker> {
  private final Provider<ContactDao> contactDao;

  public ClientFactory(Provider<ContactDao> contactDao) {
    this.contactDao = contactDao;
  }

  public static ClientFactory create(Provider<ContactDao> contactDao) {
    return new ClientFactory(contactDao);
  }

  public static AnchorIntegrityChecker newInstance(ContactDao contactDao) {
    return new AnchorIntegrityChecker(contactDao);
  }

  @Override
  public AnchorIntegrityChecker get() {
    // Returns a new checker on each call. The DAO instance it holds depends on how that provider
    // is scoped.
    return newInstance(contactDao.get());
  }
}
