package app.di.facade;

import ui.recycler.DiffListAdapter;

import factory.ComponentBuilder;
import factory.Factory;

public final class FacadeProvider implements Factory<DiffListAdapter> {
    /**
     * The factory builds the adapter around the given delegate.
     */
    public static DiffListAdapter provideFacade(BlockListAdapterFactory factory, BlockedUserDelegate delegate) {
        return ComponentBuilder.checkNotNullFromProvides(factory.createAdapter(delegate));
    }
}
