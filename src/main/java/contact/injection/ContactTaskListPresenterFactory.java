/*
 * Builds a TaskListViewModel from a TaskManagerImpl, a ContactDetailsProvider and
 * ContactTaskListArgs, each kept as a Provider. create records the providers. get resolves them in
 * that order and gives them to newInstance, which calls the constructor.
 */
package contact.injection;

import app.task.TaskManagerImpl;

import javax.inject.Provider;

import contract.ContactDetailsProvider;

import calls.tasklist.di.ContactTaskListArgs;

import dagger.internal.Factory;

public final class ContactTaskListPresenterFactory implements Factory<TaskListViewModel> {
  private final Provider<TaskManagerImpl> view;

  private final Provider<ContactDetailsProvider> interactor;

  private final Provider<ContactTaskListArgs> router;

  public ContactTaskListPresenterFactory(Provider<TaskManagerImpl> view,
      Provider<ContactDetailsProvider> interactor, Provider<ContactTaskListArgs> router) {
    this.view = view;
    this.interactor = interactor;
    this.router = router;
  }

  public static ContactTaskListPresenterFactory create(Provider<TaskManagerImpl> view,
      Provider<ContactDetailsProvider> interactor, Provider<ContactTaskListArgs> router) {
    return new ContactTaskListPresenterFactory(view, interactor, router);
  }

  public static TaskListViewModel newInstance(TaskManagerImpl view,
      ContactDetailsProvider interactor, ContactTaskListArgs router) {
    return new TaskListViewModel(view, interactor, router);
  }

  @Override
  public TaskListViewModel get() {
    // Nothing is cached: every call asks all three providers again and returns a new view model.
    // The arguments therefore come from whatever ContactTaskListArgs the provider yields at that
    // moment.
    return newInstance(view.get(), interactor.get(), router.get());
  }
}
