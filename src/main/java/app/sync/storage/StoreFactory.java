/*
 * Builds a ContactNoteStorageRepository from a ContactNoteService and a NoteItemMapper. get()
 * resolves databaseProvider first and cacheProvider second, then newInstance constructs a new
 * repository. CacheFactory supplies the NoteItemMapper type, and since its get() allocates on each
 * call, every repository built that way holds its own mapper.
 */
package app.sync.storage;

import app.di.database.ContactNoteService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class StoreFactory implements Factory<ContactNoteStorageRepository> {
    private final Provider<ContactNoteService> databaseProvider;
    private final Provider<NoteItemMapper> cacheProvider;

    public StoreFactory(Provider<ContactNoteService> databaseProvider, Provider<NoteItemMapper> cacheProvider) {
        this.databaseProvider = databaseProvider;
        this.cacheProvider = cacheProvider;
    }

    public static StoreFactory create(Provider<ContactNoteService> databaseProvider, Provider<NoteItemMapper> cacheProvider) {
        return new StoreFactory(databaseProvider, cacheProvider);
    }

    public static ContactNoteStorageRepository newInstance(ContactNoteService database, NoteItemMapper cache) {
        return new ContactNoteStorageRepository(database, cache);
    }

    @Override
    public ContactNoteStorageRepository get() {
        return newInstance(databaseProvider.get(), cacheProvider.get());
    }
}
