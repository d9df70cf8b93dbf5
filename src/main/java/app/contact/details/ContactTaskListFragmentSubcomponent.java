/*
 * Dagger Android injector for ContactTaskListFragment; the nested Builder is the factory that
 * creates it.
 */
package app.contact.details;

import ai.sync.calls.task.list.ContactTaskListFragment;

import dagger.android.AndroidInjector;

public interface ContactTaskListFragmentSubcomponent extends AndroidInjector<ContactTaskListFragment> {
    interface Builder extends AndroidInjector.Factory<ContactTaskListFragment> {}
}
