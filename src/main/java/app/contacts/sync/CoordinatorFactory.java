package app.contacts.sync;

import app.calls.di2.ContactsShortInfoLoader;
import app.context.di.UserStorage;
import app.contacts.remote.ContactApi;

import contacts3.RelatedContactEntitiesRemover;

/**
 * Builds a ContactNetworkRepository from five dependencies, all resolved on every get() in
 * parameter order: API, UserStorage, DTO mapper, short-info loader, entity remover.
 */
public final class CoordinatorFactory implements pp.d_2<ContactNetworkRepository> {
  private final bq.a_2<ContactApi> cProvider;

  private final bq.a_2<UserStorage> clockProvider;

  /**
   * wProvider supplies the ContactDtoMapper, and e0Provider the ContactsShortInfoLoader.
   */
  private final bq.a_2<ContactDtoMapper> wProvider;

  private final bq.a_2<ContactsShortInfoLoader> e0Provider;

  private final bq.a_2<RelatedContactEntitiesRemover> wrapperProvider;

  public CoordinatorFactory(bq.a_2<ContactApi> cProvider, bq.a_2<UserStorage> clockProvider,
      bq.a_2<ContactDtoMapper> wProvider,
      bq.a_2<ContactsShortInfoLoader> e0Provider,
      bq.a_2<RelatedContactEntitiesRemover> wrapperProvider) {
    this.cProvider = cProvider;
    this.clockProvider = clockProvider;
    this.wProvider = wProvider;
    this.e0Provider = e0Provider;
    this.wrapperProvider = wrapperProvider;
  }

  @Override
  public ContactNetworkRepository get() {
    return newInstance(cProvider.get(), clockProvider.get(), wProvider.get(), e0Provider.get(), wrapperProvider.get());
  }

  public static CoordinatorFactory create(bq.a_2<ContactApi> cProvider,
      bq.a_2<UserStorage> clockProvider, bq.a_2<ContactDtoMapper> wProvider,
      bq.a_2<ContactsShortInfoLoader> e0Provider,
      bq.a_2<RelatedContactEntitiesRemover> wrapperProvider) {
    return new CoordinatorFactory(cProvider, clockProvider, wProvider, e0Provider, wrapperProvider);
  }

  /**
   * Keep this parameter order identical to the ContactNetworkRepository constructor and to get()
   * above.
   */
  public static ContactNetworkRepository newInstance(ContactApi arg0, UserStorage arg1,
      ContactDtoMapper arg2, ContactsShortInfoLoader arg3,
      RelatedContactEntitiesRemover arg4) {
    return new ContactNetworkRepository(arg0, arg1, arg2, arg3, arg4);
  }
}
