/*
 * Exposes a ContactListMeetingsFragment as a plain Fragment through FragmentModule.asFragment, and
 * throws NullPointerException when the module returns null.
 */
package app.di.fragment;

import androidx.fragment.app.Fragment;

import app.screen.ContactListMeetingsFragment;

public abstract class ScreenFragmentFactory implements dagger.internal.Factory<Fragment> {


    public static  Fragment provide(FragmentModule module, ContactListMeetingsFragment fragment) {
        {
            return dagger.internal.Preconditions.checkNotNullFromProvides(module.asFragment(fragment));
        }
    }
}
