/*
 * Static provider that asks CallLogInfoModule to combine a FullCallLogAdapter and a DividerAdapter
 * into one DiffListAdapter, throwing instead of returning a null result.
 */
package app.di.fragment2;

import app.provider.helper.DividerAdapter;
import app.provider.helper.FullCallLogAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import adapter.diff.DiffListAdapter;

public abstract class CallSessionProvider implements Factory<DiffListAdapter> {
    public static DiffListAdapter provideCallSession(CallLogInfoModule instance, FullCallLogAdapter itemsAdapter, DividerAdapter spaceAdapter) {
        return Preconditions.checkNotNullFromProvides(instance.createCallLogAdapter(itemsAdapter, spaceAdapter));
    }
}
