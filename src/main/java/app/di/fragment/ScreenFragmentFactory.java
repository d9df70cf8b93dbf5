package app.di.fragment;

import androidx.fragment.app.Fragment;

import app.screen.ContactListMeetingsFragment;

public final class ScreenFragmentFactory implements pp.d_2<Fragment> {


    /**
     * Returns module's Fragment view of the given ContactListMeetingsFragment, with no state kept.
     */
    public static  Fragment provide(FragmentModule module, ContactListMeetingsFragment fragment) {
        {
            return pp.f_2.f(module.asFragment(fragment));
        }
    }
}
