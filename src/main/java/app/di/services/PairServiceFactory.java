/*
 * Supplies NewTaskNoteViewModel instances: get reads an ExistingTaskNoteViewModel.Args value and a
 * NoteStore from the stored providers and passes them, in that order, to the NewTaskNoteViewModel
 * constructor through newInstance.
 */
package app.di.services;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.task.NoteStore;

public final class PairServiceFactory implements Factory<NewTaskNoteViewModel> {
  private final Provider<ExistingTaskNoteViewModel.Args> firstProvider;

  private final Provider<NoteStore> secondProvider;

  public PairServiceFactory(Provider<ExistingTaskNoteViewModel.Args> firstProvider,
      Provider<NoteStore> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public NewTaskNoteViewModel get() {
    return newInstance(firstProvider.get(), secondProvider.get());
  }

  /**
   * Only stores the providers; each later get call builds a separate view model.
   */
  public static PairServiceFactory create(Provider<ExistingTaskNoteViewModel.Args> firstProvider,
      Provider<NoteStore> secondProvider) {
    return new PairServiceFactory(firstProvider, secondProvider);
  }

  public static NewTaskNoteViewModel newInstance(ExistingTaskNoteViewModel.Args args,
      NoteStore noteStore) {
    return new NewTaskNoteViewModel(args, noteStore);
  }
}
