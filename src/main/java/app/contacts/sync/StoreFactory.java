/*
 * Builds a ContactNoteNetworkRepository from the contact-note API, user storage and a NoteMapper.
 * Each provider is called once per get() and the results go straight to the constructor. The
 * NoteMapper is the type EmptyProviderFactory creates.
 */
package app.contacts.sync;

import app.context.di.UserStorage;
import app.sync.notes.ContactNoteApi;

public final class StoreFactory implements dagger.internal.Factory<ContactNoteNetworkRepository> {
  private final javax.inject.Provider<ContactNoteApi> engineProvider;

  private final javax.inject.Provider<UserStorage> clockProvider;

  private final javax.inject.Provider<NoteMapper> cacheProvider;

  public StoreFactory(javax.inject.Provider<ContactNoteApi> engineProvider, javax.inject.Provider<UserStorage> clockProvider,
      javax.inject.Provider<NoteMapper> cacheProvider) {
    this.engineProvider = engineProvider;
    this.clockProvider = clockProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public ContactNoteNetworkRepository get() {
    return newInstance(engineProvider.get(), clockProvider.get(), cacheProvider.get());
  }

  public static StoreFactory create(javax.inject.Provider<ContactNoteApi> engineProvider,
      javax.inject.Provider<UserStorage> clockProvider, javax.inject.Provider<NoteMapper> cacheProvider) {
    return new StoreFactory(engineProvider, clockProvider, cacheProvider);
  }

  /**
   * Parameter order mirrors the constructor: API, storage, mapper. All three types differ, so a
   * mix-up would fail to compile.
   */
  public static ContactNoteNetworkRepository newInstance(ContactNoteApi arg0, UserStorage arg1,
      NoteMapper arg2) {
    return new ContactNoteNetworkRepository(arg0, arg1, arg2);
  }
}
