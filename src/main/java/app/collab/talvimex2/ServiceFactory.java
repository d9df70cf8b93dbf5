/*
 * Supplies CollabTagBoardMapper instances for a Dagger graph: get() reads the stored ContactMapper
 * holder and hands the value to provide().
 */
package app.collab.talvimex2;

import app.contacts.mapping.ContactMapper;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ServiceFactory implements Factory<CollabTagBoardMapper> {
  private final Provider<ContactMapper> firstProvider;

  public ServiceFactory(Provider<ContactMapper> firstProvider) {
    this.firstProvider = firstProvider;
  }

  @Override
  public CollabTagBoardMapper get() {
    return provide(firstProvider.get());
  }

  public static ServiceFactory create(Provider<ContactMapper> firstProvider) {
    return new ServiceFactory(firstProvider);
  }

  /**
   * Builds a new mapper on every call, so callers that already hold a ContactMapper can use it
   * without a factory.
   */
  public static CollabTagBoardMapper provide(ContactMapper b) {
    return new CollabTagBoardMapper(b);
  }
}
