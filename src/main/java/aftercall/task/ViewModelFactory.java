/*
 * Supplies a TaskTabsViewModel for dependency injection by passing the NameCompleteSource taken
 * from its provider into the constructor; nothing is cached, so every get yields a new view model.
 */
package aftercall.task;

import app.di.factory.NameCompleteSource;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ViewModelFactory implements Factory<TaskTabsViewModel> {
  private final Provider<NameCompleteSource> dependencyProvider;

  public ViewModelFactory(Provider<NameCompleteSource> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  public static ViewModelFactory create(Provider<NameCompleteSource> dependencyProvider) {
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
