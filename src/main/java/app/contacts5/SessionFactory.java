/*
 * Supplies a ContactItemMapper for Dagger, built around a ContactCache resolved from its provider
 * on each get().
 */
package app.contacts5;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SessionFactory implements Factory<ContactItemMapper> {
  /**
   * DefaultFactory yields a new ContactCache per call, so if it backs this provider, each mapper
   * gets its own cache.
   */
  private final Provider<ContactCache> sessionProvider;

  public SessionFactory(Provider<ContactCache> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  public static SessionFactory create(Provider<ContactCache> sessionProvider) {
    return new SessionFactory(sessionProvider);
  }

  public static ContactItemMapper newInstance(ContactCache contactCache) {
    return new ContactItemMapper(contactCache);
  }

  @Override
  public ContactItemMapper get() {
    return newInstance(sessionProvider.get());
  }
}
