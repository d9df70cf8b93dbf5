/*
 * Produces SuggestNoteMapper objects for Dagger. Two stored providers supply a
 * ContactDisplayFormatter and a Context. On every call, get() fetches one of each and hands them
 * to newInstance, which builds a new mapper, so each call yields a distinct instance.
 */
package app.storage;

import android.content.Context;

import app.contacts3.ContactDisplayFormatter;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class DatabaseStoreFactory implements Factory<SuggestNoteMapper> {
    /**
     * Despite its name, this supplies the ContactDisplayFormatter that becomes the mapper's first
     * constructor argument.
     */
    private final Provider<ContactDisplayFormatter> databaseProvider;
    private final Provider<Context> contextProvider;

    public DatabaseStoreFactory(Provider<ContactDisplayFormatter> databaseProvider, Provider<Context> contextProvider) {
        this.databaseProvider = databaseProvider;
        this.contextProvider = contextProvider;
    }

    public static DatabaseStoreFactory create(Provider<ContactDisplayFormatter> databaseProvider, Provider<Context> contextProvider) {
        return new DatabaseStoreFactory(databaseProvider, contextProvider);
    }

    public static SuggestNoteMapper newInstance(ContactDisplayFormatter contactDisplayFormatter, Context context) {
        return new SuggestNoteMapper(contactDisplayFormatter, context);
    }

    @Override
    public SuggestNoteMapper get() {
        return newInstance(databaseProvider.get(), contextProvider.get());
    }
}
