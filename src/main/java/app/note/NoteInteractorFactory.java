package app.note;

import app.di.Interactor;
import app.di.Store;
import app.di.ui.PersonalNoteSource;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoteInteractorFactory implements Factory<Interactor<?>> {
    private final NoteModule module;
    private final Provider<NoteArgs> componentProvider;
    private final Provider<Store> storeProvider;
    private final Provider<PersonalNoteSource> schedulerProvider;

    public NoteInteractorFactory(NoteModule module, Provider<NoteArgs> componentProvider, Provider<Store> storeProvider, Provider<PersonalNoteSource> schedulerProvider) {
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

    public static NoteInteractorFactory create(NoteModule module, Provider<NoteArgs> componentProvider, Provider<Store> storeProvider, Provider<PersonalNoteSource> schedulerProvider) {
        return new NoteInteractorFactory(module, componentProvider, storeProvider, schedulerProvider);
    }

    /**
     * module.selectUseCase decides which Interactor comes back from args, store and noteSource.
     * The wildcard type leaves the concrete use case to the module.
     */
    public static Interactor<?> provideNoteInteractor(NoteModule module, NoteArgs args, Store store, PersonalNoteSource noteSource) {
        return Preconditions.checkNotNullFromProvides(module.selectUseCase(args, store, noteSource));
    }
}
