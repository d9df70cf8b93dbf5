/*
 * Dagger factory that produces NoteListArgs from the screen's CallInfoArgs using the module method
 * createContactRouter. The details provider is resolved on every get(), and nothing is cached, so
 * the module builds the arguments anew each time.
 */
package app.contact.details;

import ai.sync.calls.activity.call.info.BaseContactDetailsActivity;

import javax.inject.Provider;

import app.notes.list.NoteListArgs;

import app.contactdetails.CallInfoArgs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideNoteListArgsFactory<T extends BaseContactDetailsActivity> implements Factory<NoteListArgs> {
    private final Provider<CallInfoArgs> detailsProvider;
    private final ContactDetailsFactories<T> module;

    public ProvideNoteListArgsFactory(ContactDetailsFactories<T> module, Provider<CallInfoArgs> detailsProvider) {
        this.module = module;
        this.detailsProvider = detailsProvider;
    }

    public static <T extends BaseContactDetailsActivity> ProvideNoteListArgsFactory<T> create(ContactDetailsFactories<T> module, Provider<CallInfoArgs> detailsProvider) {
        return new ProvideNoteListArgsFactory<>(module, detailsProvider);
    }

    /**
     * Static form for callers that already hold the CallInfoArgs. checkNotNullFromProvides throws
     * a NullPointerException if createContactRouter returns null.
     */
    public static <T extends BaseContactDetailsActivity> NoteListArgs provideNoteListArgs(ContactDetailsFactories<T> module, CallInfoArgs callInfoArgs) {
        return Preconditions.checkNotNullFromProvides(module.createContactRouter(callInfoArgs));
    }

    @Override
    public NoteListArgs get() {
        return provideNoteListArgs(this.module, this.detailsProvider.get());
    }
}
