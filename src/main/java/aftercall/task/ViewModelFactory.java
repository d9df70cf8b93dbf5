package aftercall.task;

import app.di.factory.NameCompleteSource;

import bq.a_2;

import pp.d_2;

/**
 * Builds a new TaskTabsViewModel on every get call, fetching the dependency from its provider at
 * that moment rather than at construction.
 */
public final class ViewModelFactory implements d_2<TaskTabsViewModel> {
  private final a_2<NameCompleteSource> dependencyProvider;

  public ViewModelFactory(a_2<NameCompleteSource> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  public static ViewModelFactory create(a_2<NameCompleteSource> dependencyProvider) {
    return new ViewModelFactory(dependencyProvider);
  }

  public static TaskTabsViewModel newInstance(NameCompleteSource dependency) {
    return new TaskTabsViewModel(dependency);
  }

  @Override
  public TaskTabsViewModel get() {
    return newInstance(dependencyProvider.get());
  }
}
