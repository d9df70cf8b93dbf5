/*
 * Supplies ExistingTaskNoteViewModel instances: get reads an Args value and a TaskRepository from
 * the stored providers and passes them, in that order, to the ExistingTaskNoteViewModel
 * constructor through newInstance.
 */
package app.di.services;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.task.TaskRepository;

public final class ServiceBundleFactory implements Factory<ExistingTaskNoteViewModel> {
  private final Provider<ExistingTaskNoteViewModel.Args> firstProvider;

  private final Provider<TaskRepository> secondProvider;

  public ServiceBundleFactory(Provider<ExistingTaskNoteViewModel.Args> firstProvider,
      Provider<TaskRepository> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public ExistingTaskNoteViewModel get() {
    // Builds a new view model on every call.
    return newInstance(firstProvider.get(), secondProvider.get());
  }

  public static ServiceBundleFactory create(Provider<ExistingTaskNoteViewModel.Args> firstProvider,
      Provider<TaskRepository> secondProvider) {
    return new ServiceBundleFactory(firstProvider, secondProvider);
  }

  /**
   * Can be called directly with ready-made values, which skips the providers; the argument order
   * matches the constructor.
   */
  public static ExistingTaskNoteViewModel newInstance(ExistingTaskNoteViewModel.Args args,
      TaskRepository taskRepository) {
    return new ExistingTaskNoteViewModel(args, taskRepository);
  }
}
