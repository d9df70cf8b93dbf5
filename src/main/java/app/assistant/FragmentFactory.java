/*
 * Supplies a Fragment from AssistantViewModelFactory.asFragment for an AssistantSetupDialog. A
 * null result raises NullPointerException through checkNotNullFromProvides instead of being
 * returned.
 */
package app.assistant;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentFactory implements Factory<Fragment> {

    @Override
    public Fragment get() {
        throw new UnsupportedOperationException();
    }

    public static Fragment provideFragment(AssistantViewModelFactory assistantViewModelFactory, AssistantSetupDialog fragment) {
        return Preconditions.checkNotNullFromProvides(assistantViewModelFactory.asFragment(fragment));
    }
}
