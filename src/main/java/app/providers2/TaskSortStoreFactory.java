/*
 * Produces a TaskSortStore by giving a resolved SharedPrefsTaskSortStore to
 * ProviderModule.provideTaskSortStore, so callers receive whatever TaskSortStore the module
 * returns for it. The module is stored directly and reused on each get, and a null result throws
 * NullPointerException.
 */
package app.providers2;

import app.tasksettings.SharedPrefsTaskSortStore;
import app.tasksettings.TaskSortStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TaskSortStoreFactory implements Factory<TaskSortStore> {
  private final ProviderModule module;

  private final Provider<SharedPrefsTaskSortStore> sharedPrefsTaskSortStoreProvider;

  public TaskSortStoreFactory(ProviderModule module,
      Provider<SharedPrefsTaskSortStore> sharedPrefsTaskSortStoreProvider) {
    this.module = module;
    this.sharedPrefsTaskSortStoreProvider = sharedPrefsTaskSortStoreProvider;
  }

  @Override
  public TaskSortStore get() {
    // The SharedPrefsTaskSortStore provider is resolved on every call, before the module is
    // invoked.
    return newInstance(module, sharedPrefsTaskSortStoreProvider.get());
  }

  public static TaskSortStoreFactory create(ProviderModule module,
      Provider<SharedPrefsTaskSortStore> sharedPrefsTaskSortStoreProvider) {
    return new TaskSortStoreFactory(module, sharedPrefsTaskSortStoreProvider);
  }

  public static TaskSortStore newInstance(ProviderModule module,
      SharedPrefsTaskSortStore sharedPrefsTaskSortStore) {
    return Preconditions.checkNotNullFromProvides(module.provideTaskSortStore(sharedPrefsTaskSortStore));
  }
}
