/*
 * Builds a DueDateAdapter for Dagger from a single ActionListener dependency, which is resolved
 * through its Provider each time get() runs.
 */
package app.calls.duedate;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ModelFactory implements Factory<DueDateAdapter> {
  private final Provider<ActionListener> repositoryProvider;

  public ModelFactory(Provider<ActionListener> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static ModelFactory create(Provider<ActionListener> repositoryProvider) {
    return new ModelFactory(repositoryProvider);
  }

  public static DueDateAdapter newInstance(ActionListener repository) {
    return new DueDateAdapter(repository);
  }

  @Override
  public DueDateAdapter get() {
    // Nothing is cached here: each call asks the provider again and returns a new adapter.
    return newInstance(repositoryProvider.get());
  }
}
