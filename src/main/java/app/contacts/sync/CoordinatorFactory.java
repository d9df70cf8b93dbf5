/*
 * Builds a ContactNetworkRepository from five collaborators: the contact API, user storage, a
 * ContactDtoMapper, a ContactsShortInfoLoader and a RelatedContactEntitiesRemover. get() resolves
 * all five providers on each call and passes them in constructor order to newInstance, the one
 * place the repository constructor is invoked. The ContactDtoMapper is the type LoaderFactory
 * builds from a ContactMapper.
 */
package app.contacts.sync;

import app.calls.di2.ContactsShortInfoLoader;
import app.context.di.UserStorage;
import app.contacts.remote.ContactApi;

import contacts3.RelatedContactEntitiesRemover;

public final class CoordinatorFactory implements dagger.internal.Factory<ContactNetworkRepository> {
  private final javax.inject.Provider<ContactApi> cProvider;

  private final javax.inject.Provider<UserStorage> clockProvider;

  private final javax.inject.Provider<ContactDtoMapper> wProvider;

  private final javax.inject.Provider<ContactsShortInfoLoader> e0Provider;

  private final javax.inject.Provider<RelatedContactEntitiesRemover> wrapperProvider;

  public CoordinatorFactory(javax.inject.Provider<ContactApi> cProvider, javax.inject.Provider<UserStorage> clockProvider,
      javax.inject.Provider<ContactDtoMapper> wProvider,
      javax.inject.Provider<ContactsShortInfoLoader> e0Provider,
      javax.inject.Provider<RelatedContactEntitiesRemover> wrapperProvider) {
    this.cProvider = cProvider;
    this.clockProvider = clockProvider;
    this.wProvider = wProvider;
    this.e0Provider = e0Provider;
    this.wrapperProvider = wrapperProvider;
  }

  @Override
  public ContactNetworkRepository get() {
    // Evaluation runs left to right, so the API is resolved first and the remover last. If any
    // provider throws, none of the later ones are called and no repository is created.
    return newInstance(cProvider.get(), clockProvider.get(), wProvider.get(), e0Provider.get(), wrapperProvider.get());
  }

  public static CoordinatorFactory create(javax.inject.Provider<ContactApi> cProvider,
      javax.inject.Provider<UserStorage> clockProvider, javax.inject.Provider<ContactDtoMapper> wProvider,
      javax.inject.Provider<ContactsShortInfoLoader> e0Provider,
      javax.inject.Provider<RelatedContactEntitiesRemover> wrapperProvider) {
    return new CoordinatorFactory(cProvider, clockProvider, wProvider, e0Provider, wrapperProvider);
  }

  /**
   * All five parameter types are distinct, so a wrong order is caught at compile time rather than
   * at run time.
   */
  public static ContactNetworkRepository newInstance(ContactApi arg0, UserStorage arg1,
      ContactDtoMapper arg2, ContactsShortInfoLoader arg3,
      RelatedContactEntitiesRemover arg4) {
    return new ContactNetworkRepository(arg0, arg1, arg2, arg3, arg4);
  }
}
