/*
 * Dagger factory that builds a FuzzyContactSearchUseCase from a ContactDao. get takes the DAO from
 * its provider, while newInstance takes the DAO directly.
 */
package ai.sync.calls.search.base.domain;

import app.contacts.dao.ContactDao;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PhoneNumberHelper_Factory implements Factory<FuzzyContactSearchUseCase> {
  private final Provider<ContactDao> contactDaoProvider;

  public PhoneNumberHelper_Factory(Provider<ContactDao> contactDaoProvider) {
    this.contactDaoProvider = contactDaoProvider;
  }

  @Override
  public FuzzyContactSearchUseCase get() {
    // Each call constructs a new use case.
    return newInstance(contactDaoProvider.get());
  }

  public static PhoneNumberHelper_Factory create(Provider<ContactDao> contactDaoProvider) {
    return new PhoneNumberHelper_Factory(contactDaoProvider);
  }

  public static FuzzyContactSearchUseCase newInstance(ContactDao contactDao) {
    return new FuzzyContactSearchUseCase(contactDao);
  }
}
