/*
 * Sets the adapter field of a BlockListFragment to the given DiffListAdapter during Dagger members
 * injection.
 */
package app.di.facade;

import adapter.diff.DiffListAdapter;

import dagger.MembersInjector;

public abstract class FacadeMembersInjector implements MembersInjector<BlockListFragment> {

    public static void injectFacade(BlockListFragment instance, DiffListAdapter diffListAdapter) {
        instance.adapter = diffListAdapter;
    }
}
