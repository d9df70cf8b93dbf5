/*
 * Produces a TaskListView by delegating to ProviderModule.provideTaskListView with a resolved
 * TaskListFragment. Unlike the other dependencies, the module instance is held directly rather
 * than through a Provider. create and newInstance mirror the pattern of the other factories.
 */
package app.providers2;

import app.task.list.TaskListFragment;
import app.tasklist.TaskListView;
import app.tasklist.TaskListViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TaskListViewFactory implements Factory<TaskListView> {
  /**
   * Despite its name, this is the module instance itself, reused on every get.
   */
  private final ProviderModule sourceProvider;

  private final Provider<TaskListFragment> uiProvider;

  private final Provider<TaskListViewModel> viewModelProvider;

  public TaskListViewFactory(ProviderModule sourceProvider,
      Provider<TaskListFragment> uiProvider, Provider<TaskListViewModel> viewModelProvider) {
    this.sourceProvider = sourceProvider;
    this.uiProvider = uiProvider;
    this.viewModelProvider = viewModelProvider;
  }

  // The view model provider is handed on unresolved.
  @Override
  public TaskListView get() {
    return newInstance(sourceProvider, uiProvider.get(), viewModelProvider);
  }

  public static TaskListViewFactory create(ProviderModule sourceProvider,
      Provider<TaskListFragment> uiProvider, Provider<TaskListViewModel> viewModelProvider) {
    return new TaskListViewFactory(sourceProvider, uiProvider, viewModelProvider);
  }

  public static TaskListView newInstance(ProviderModule sourceProvider, TaskListFragment ui,
      Provider<TaskListViewModel> viewModelProvider) {
    // A null result from the module throws NullPointerException, so get never returns null.
    return Preconditions.checkNotNullFromProvides(sourceProvider.provideTaskListView(ui, viewModelProvider));
  }
}
