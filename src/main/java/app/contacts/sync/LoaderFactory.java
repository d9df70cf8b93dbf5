package app.contacts.sync;

import app.calls.di2.ContactMapper;

/**
 * Each get() resolves a ContactMapper and wraps it in a new ContactDtoMapper.
 */
public final class LoaderFactory implements pp.d_2<ContactDtoMapper> {
  private final bq.a_2<ContactMapper> jcProvider;

  public LoaderFactory(bq.a_2<ContactMapper> jcProvider) {
    this.jcProvider = jcProvider;
  }

  @Override
  public ContactDtoMapper get() {
    return newInstance(jcProvider.get());
  }

  public static LoaderFactory create(bq.a_2<ContactMapper> jcProvider) {
    return new LoaderFactory(jcProvider);
  }

  public static ContactDtoMapper newInstance(ContactMapper arg0) {
    return new ContactDtoMapper(arg0);
  }
}
