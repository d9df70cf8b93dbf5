package contact.injection;

import adapter.diff.DiffListAdapter;

import ai.sync.calls.task.list.ContactTaskListFragment;

import mp.a_2;

import tasklist.TaskListDependency;

public final class ContactTaskListFragmentMembersInjector implements a_2<ContactTaskListFragment> {
  /**
   * ContactTaskListFragment sits in another package, so its adapter and dependency fields must be
   * public. Values, null included, are stored unchecked.
   */
  public static void injectFirst(ContactTaskListFragment contactTaskListFragment,
      DiffListAdapter first) {
    contactTaskListFragment.adapter = first;
  }

  public static void injectSecond(ContactTaskListFragment contactTaskListFragment,
      TaskListDependency second) {
    contactTaskListFragment.dependency = second;
  }
}
