package app.storage;

import android.content.Context;

import app.contacts3.ContactDisplayFormatter;
import bq.a_2;
import pp.d_2;

/**
 * Every get() constructs a fresh SuggestNoteMapper from the two stored fields, which are resolved
 * again on each call.
 */
public final class DatabaseStoreFactory implements d_2<SuggestNoteMapper> {
    private final a_2<ContactDisplayFormatter> databaseProvider;
    private final a_2<Context> contextProvider;

    public DatabaseStoreFactory(a_2<ContactDisplayFormatter> databaseProvider, a_2<Context> contextProvider) {
        this.databaseProvider = databaseProvider;
        this.contextProvider = contextProvider;
    }

    public static DatabaseStoreFactory create(a_2<ContactDisplayFormatter> databaseProvider, a_2<Context> contextProvider) {
        return new DatabaseStoreFactory(databaseProvider, contextProvider);
    }

    /**
     * Direct construction path shared by get() and callers that already hold both arguments.
     */
    public static SuggestNoteMapper newInstance(ContactDisplayFormatter contactDisplayFormatter, Context context) {
        return new SuggestNoteMapper(contactDisplayFormatter, context);
    }

    @Override
    public SuggestNoteMapper get() {
        return newInstance(databaseProvider.get(), contextProvider.get());
    }
}
