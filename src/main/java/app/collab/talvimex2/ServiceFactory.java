package app.collab.talvimex2;

import app.contacts.mapping.ContactMapper;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ServiceFactory implements Factory<CollabTalviMexMapper> {
  private final Provider<ContactMapper> firstProvider;

  public ServiceFactory(Provider<ContactMapper> firstProvider) {
    this.firstProvider = firstProvider;
  }

  @Override
  public CollabTalviMexMapper get() {
    // Reads the ContactMapper again on every call, so each get() returns a new
    // CollabTalviMexMapper.
    return provide(firstProvider.get());
  }

  public static ServiceFactory create(Provider<ContactMapper> firstProvider) {
    return new ServiceFactory(firstProvider);
  }

  public static CollabTalviMexMapper provide(ContactMapper b) {
    return new CollabTalviMexMapper(b);
  }
}
