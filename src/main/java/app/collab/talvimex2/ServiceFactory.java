package app.collab.talvimex2;

import app.contacts.mapping.ContactMapper;
import bq.a_2;
import pp.d_2;

public final class ServiceFactory implements d_2<CollabTalviMexMapper> {
  private final a_2<ContactMapper> firstProvider;

  public ServiceFactory(a_2<ContactMapper> firstProvider) {
    this.firstProvider = firstProvider;
  }

  @Override
  public CollabTalviMexMapper get() {
    // Reads the ContactMapper again on every call, so each get() returns a new
    // CollabTalviMexMapper.
    return provide(firstProvider.get());
  }

  public static ServiceFactory create(a_2<ContactMapper> firstProvider) {
    return new ServiceFactory(firstProvider);
  }

  public static CollabTalviMexMapper provide(ContactMapper b) {
    return new CollabTalviMexMapper(b);
  }
}
