package contact.injection;

import app.task.TaskManagerImpl;

import bq.a_2;

import contactdetails.ContactDetailsProvider;

import calls.tasklist.di.ContactTaskListArgs;

import pp.d_2;

/**
 * Produces a TaskListViewModel. view holds a TaskManagerImpl provider, interactor a
 * ContactDetailsProvider one, and router the ContactTaskListArgs one.
 */
public final class ContactTaskListPresenterFactory implements d_2<TaskListViewModel> {
  private final a_2<TaskManagerImpl> view;

  private final a_2<ContactDetailsProvider> interactor;

  private final a_2<ContactTaskListArgs> router;

  public ContactTaskListPresenterFactory(a_2<TaskManagerImpl> view,
      a_2<ContactDetailsProvider> interactor, a_2<ContactTaskListArgs> router) {
    this.view = view;
    this.interactor = interactor;
    this.router = router;
  }

  public static ContactTaskListPresenterFactory create(a_2<TaskManagerImpl> view,
      a_2<ContactDetailsProvider> interactor, a_2<ContactTaskListArgs> router) {
    return new ContactTaskListPresenterFactory(view, interactor, router);
  }

  public static TaskListViewModel newInstance(TaskManagerImpl view,
      ContactDetailsProvider interactor, ContactTaskListArgs router) {
    return new TaskListViewModel(view, interactor, router);
  }

  @Override
  public TaskListViewModel get() {
    // Resolves all three providers on each call and builds a new view model each time.
    return newInstance(view.get(), interactor.get(), router.get());
  }
}
