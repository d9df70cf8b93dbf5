/*
 * Supplies Dagger with a DueDateViewModelImpl built from a Context, DateOptions, a TaskManagerImpl
 * and a ValueHolder. Each dependency comes from its own Provider. create() wraps the four
 * providers, and get() resolves them and hands the values to newInstance, which calls the
 * constructor directly.
 */
package app.calls.duedate;

import android.content.Context;

import javax.inject.Provider;

import app.task.TaskManagerImpl;

import app.di.objects.ValueHolder;

import dagger.internal.Factory;

import ui.datepopup.DateOptions;

public final class ViewModelFactory implements Factory<DueDateViewModelImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<DateOptions> syncProvider;

  private final Provider<TaskManagerImpl> presenterProvider;

  private final Provider<ValueHolder> resolverProvider;

  public ViewModelFactory(Provider<Context> contextProvider,
      Provider<DateOptions> syncProvider, Provider<TaskManagerImpl> presenterProvider,
      Provider<ValueHolder> resolverProvider) {
    this.contextProvider = contextProvider;
    this.syncProvider = syncProvider;
    this.presenterProvider = presenterProvider;
    this.resolverProvider = resolverProvider;
  }

  public static ViewModelFactory create(Provider<Context> contextProvider,
      Provider<DateOptions> syncProvider, Provider<TaskManagerImpl> presenterProvider,
      Provider<ValueHolder> resolverProvider) {
    return new ViewModelFactory(contextProvider, syncProvider, presenterProvider, resolverProvider);
  }

  /**
   * Arguments go to the constructor in the same positional order: context, date options, the
   * TaskManagerImpl, then the ValueHolder, whatever the parameter names say.
   */
  public static DueDateViewModelImpl newInstance(Context context, DateOptions dateOptions,
      TaskManagerImpl dueDateAdapter, ValueHolder dueDateAdapter2) {
    return new DueDateViewModelImpl(context, dateOptions, dueDateAdapter, dueDateAdapter2);
  }

  @Override
  public DueDateViewModelImpl get() {
    // The providers are resolved in the order listed, and a new view model is built on each call.
    return newInstance(contextProvider.get(), syncProvider.get(), presenterProvider.get(), resolverProvider.get());
  }
}
