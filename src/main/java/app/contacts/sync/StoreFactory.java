package app.contacts.sync;

import app.context.di.UserStorage;
import app.sync.notes.ContactNoteApi;

/**
 * Builds a ContactNoteNetworkRepository from the note API, the UserStorage and a NoteMapper.
 * cacheProvider supplies the mapper, and everything is resolved on each get().
 */
public final class StoreFactory implements pp.d_2<ContactNoteNetworkRepository> {
  private final bq.a_2<ContactNoteApi> engineProvider;

  private final bq.a_2<UserStorage> clockProvider;

  private final bq.a_2<NoteMapper> cacheProvider;

  public StoreFactory(bq.a_2<ContactNoteApi> engineProvider, bq.a_2<UserStorage> clockProvider,
      bq.a_2<NoteMapper> cacheProvider) {
    this.engineProvider = engineProvider;
    this.clockProvider = clockProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public ContactNoteNetworkRepository get() {
    return newInstance(engineProvider.get(), clockProvider.get(), cacheProvider.get());
  }

  public static StoreFactory create(bq.a_2<ContactNoteApi> engineProvider,
      bq.a_2<UserStorage> clockProvider, bq.a_2<NoteMapper> cacheProvider) {
    return new StoreFactory(engineProvider, clockProvider, cacheProvider);
  }

  public static ContactNoteNetworkRepository newInstance(ContactNoteApi arg0, UserStorage arg1,
      NoteMapper arg2) {
    return new ContactNoteNetworkRepository(arg0, arg1, arg2);
  }
}
