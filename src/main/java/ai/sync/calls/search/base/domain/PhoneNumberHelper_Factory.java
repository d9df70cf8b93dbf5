package ai.sync.calls.search.base.domain;

import app.contacts.dao.ContactDao;

import bq.a_2;

import pp.d_2;

/**
 * Produces a FuzzyContactSearchUseCase; each get() builds a new one from the value the ContactDao
 * provider returns at that moment.
 */
public final class PhoneNumberHelper_Factory implements d_2<FuzzyContactSearchUseCase> {
  private final a_2<ContactDao> contactDaoProvider;

  public PhoneNumberHelper_Factory(a_2<ContactDao> contactDaoProvider) {
    this.contactDaoProvider = contactDaoProvider;
  }

  @Override
  public FuzzyContactSearchUseCase get() {
    return newInstance(contactDaoProvider.get());
  }

  public static PhoneNumberHelper_Factory create(a_2<ContactDao> contactDaoProvider) {
    return new PhoneNumberHelper_Factory(contactDaoProvider);
  }

  public static FuzzyContactSearchUseCase newInstance(ContactDao contactDao) {
    return new FuzzyContactSearchUseCase(contactDao);
  }
}
