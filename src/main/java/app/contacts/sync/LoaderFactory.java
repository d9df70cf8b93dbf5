/*
 * Creates a ContactDtoMapper around a ContactMapper pulled from its provider on each get(). The
 * result is the mapper type that CoordinatorFactory passes into ContactNetworkRepository.
 */
package app.contacts.sync;

import app.calls.di2.ContactMapper;

public final class LoaderFactory implements dagger.internal.Factory<ContactDtoMapper> {
  private final javax.inject.Provider<ContactMapper> jcProvider;

  public LoaderFactory(javax.inject.Provider<ContactMapper> jcProvider) {
    this.jcProvider = jcProvider;
  }

  @Override
  public ContactDtoMapper get() {
    return newInstance(jcProvider.get());
  }

  public static LoaderFactory create(javax.inject.Provider<ContactMapper> jcProvider) {
    return new LoaderFactory(jcProvider);
  }

  public static ContactDtoMapper newInstance(ContactMapper arg0) {
    return new ContactDtoMapper(arg0);
  }
}
