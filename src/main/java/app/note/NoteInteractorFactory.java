package app.note;

import ai.sync.calls.note.domain.NoteUseCase;
import app.di.ContactNoteUseCase;
import app.di.ui.PersonalNoteSource;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoteInteractorFactory implements Factory<NoteUseCase<?>> {
    private final NoteModule module;
    private final Provider<NoteArgs> componentProvider;
    private final Provider<ContactNoteUseCase> storeProvider;
    private final Provider<PersonalNoteSource> schedulerProvider;

    public NoteInteractorFactory(NoteModule module, Provider<NoteArgs> componentProvider, Provider<ContactNoteUseCase> storeProvider, Provider<PersonalNoteSource> schedulerProvider) {
        this.module = module;
        this.componentProvider = componentProvider;
        this.storeProvider = storeProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public NoteUseCase<?> get() {
        // Argument order matters: componentProvider supplies args, storeProvider the ContactNoteUseCase, and
        // schedulerProvider the PersonalNoteSource passed as noteSource.
        return provideNoteInteractor(this.module, this.componentProvider.get(), this.storeProvider.get(), this.schedulerProvider.get());
    }

    public static NoteInteractorFactory create(NoteModule module, Provider<NoteArgs> componentProvider, Provider<ContactNoteUseCase> storeProvider, Provider<PersonalNoteSource> schedulerProvider) {
        return new NoteInteractorFactory(module, componentProvider, storeProvider, schedulerProvider);
    }

    /**
     * module.selectUseCase decides which NoteUseCase comes back from args, store and noteSource.
     * The wildcard type leaves the concrete use case to the module.
     */
    public static NoteUseCase<?> provideNoteInteractor(NoteModule module, NoteArgs args, ContactNoteUseCase store, PersonalNoteSource noteSource) {
        return Preconditions.checkNotNullFromProvides(module.selectUseCase(args, store, noteSource));
    }
}
