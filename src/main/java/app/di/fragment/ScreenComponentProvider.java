/*
 * Obtains a DiffListAdapter from FragmentModule.createAdapter and fails with NullPointerException
 * on a null result.
 */
package app.di.fragment;

import adapter.diff.DiffListAdapter;

public abstract class ScreenComponentProvider implements dagger.internal.Factory<DiffListAdapter> {


    public static  DiffListAdapter provide(FragmentModule module) {
        {
            return dagger.internal.Preconditions.checkNotNullFromProvides(module.createAdapter());
        }
    }
}
