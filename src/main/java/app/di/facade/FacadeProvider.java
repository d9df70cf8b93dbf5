/*
 * Provides the block list's DiffListAdapter by having the factory build one around the given
 * delegate, and throws if that call returns null.
 */
package app.di.facade;

import adapter.diff.DiffListAdapter;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class FacadeProvider implements Factory<DiffListAdapter> {
    public static DiffListAdapter provideFacade(BlockListAdapterFactory factory, BlockedUserDelegate delegate) {
        return Preconditions.checkNotNullFromProvides(factory.createAdapter(delegate));
    }
}
