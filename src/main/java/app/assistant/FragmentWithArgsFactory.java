/*
 * Obtains an AfterCallPermissionContract from AssistantViewModelFactory.obtainViewModel, passing
 * the fragment and a Provider of SmsPermissionViewModel rather than an instance, so
 * obtainViewModel decides when to create one. A null result raises NullPointerException.
 */
package app.assistant;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentWithArgsFactory implements Factory<AfterCallPermissionContract> {

    @Override
    public AfterCallPermissionContract get() {
        throw new UnsupportedOperationException();
    }

    public static AfterCallPermissionContract provideWithArgs(AssistantViewModelFactory assistantViewModelFactory, Fragment fragment, Provider<SmsPermissionViewModel> provider) {
        return Preconditions.checkNotNullFromProvides(assistantViewModelFactory.obtainViewModel(fragment, provider));
    }
}
