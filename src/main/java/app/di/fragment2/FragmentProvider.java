/*
 * Static provider that exposes a CallLogInfoFragment as a plain Fragment through the module,
 * throwing if the module returns null.
 */
package app.di.fragment2;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class FragmentProvider implements Factory<Fragment> {
    public static Fragment provideFragment(CallLogInfoModule instance,
            CallLogInfoFragment fragment) {
        return Preconditions.checkNotNullFromProvides(instance.provideFragment(fragment));
    }
}
