/*
 * Sets a ContactTaskListFragment's adapter field to a DiffListAdapter and its dependency field to
 * a TaskListView. It does this through two static methods on an abstract class, which callers
 * invoke directly.
 */
package contact.injection;

import adapter.diff.DiffListAdapter;

import ai.sync.calls.task.list.ContactTaskListFragment;

import dagger.MembersInjector;


public abstract class ContactTaskListFragmentMembersInjector implements MembersInjector<ContactTaskListFragment> {
  public static void injectFirst(ContactTaskListFragment contactTaskListFragment,
      DiffListAdapter first) {
    contactTaskListFragment.adapter = first;
  }

  public static void injectSecond(ContactTaskListFragment contactTaskListFragment,
      TaskListView second) {
    contactTaskListFragment.dependency = second;
  }
}
