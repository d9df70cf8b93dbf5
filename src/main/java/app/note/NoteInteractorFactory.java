package app.note;

import app.di.Interactor;
import app.di.Store;
import app.di.ui.PersonalNoteSource;

import bq.a_2;

import pp.d_2;
import pp.f_2;

public final class NoteInteractorFactory implements d_2<Interactor<?>> {
    private final NoteModule module;
    private final a_2<NoteArgs> componentProvider;
    private final a_2<Store> storeProvider;
    private final a_2<PersonalNoteSource> schedulerProvider;

    public NoteInteractorFactory(NoteModule module, a_2<NoteArgs> componentProvider, a_2<Store> storeProvider, a_2<PersonalNoteSource> schedulerProvider) {
        this.module = module;
        this.componentProvider = componentProvider;
        this.storeProvider = storeProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public Interactor<?> get() {
        // Argument order matters: componentProvider supplies args, storeProvider the Store, and
        // schedulerProvider the PersonalNoteSource passed as noteSource.
        return provideNoteInteractor(this.module, this.componentProvider.get(), this.storeProvider.get(), this.schedulerProvider.get());
    }

    public static NoteInteractorFactory create(NoteModule module, a_2<NoteArgs> componentProvider, a_2<Store> storeProvider, a_2<PersonalNoteSource> schedulerProvider) {
        return new NoteInteractorFactory(module, componentProvider, storeProvider, schedulerProvider);
    }

    /**
     * module.selectUseCase decides which Interactor comes back from args, store and noteSource.
     * The wildcard type leaves the concrete use case to the module.
     */
    public static Interactor<?> provideNoteInteractor(NoteModule module, NoteArgs args, Store store, PersonalNoteSource noteSource) {
        return f_2.f(module.selectUseCase(args, store, noteSource));
    }
}
