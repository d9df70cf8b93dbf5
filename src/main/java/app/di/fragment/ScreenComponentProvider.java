package app.di.fragment;

import adapter.diff.DiffListAdapter;

public final class ScreenComponentProvider implements pp.d_2<DiffListAdapter> {


    /**
     * Each call asks module.createAdapter() again, so no adapter is reused here.
     */
    public static  DiffListAdapter provide(FragmentModule module) {
        {
            return pp.f_2.f(module.createAdapter());
        }
    }
}
