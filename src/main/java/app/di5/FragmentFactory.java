/*
 * Holds only a static helper that asks MainActivityModule for a CallListStore, passing the
 * CallViewModel provider unresolved so the module decides when to obtain one; a null result throws
 * NullPointerException.
 */
package app.di5;

import androidx.fragment.app.FragmentActivity;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import alnetia.CallListStore;
import alnetia.CallViewModel;

public abstract class FragmentFactory implements Factory<CallListStore> {
    public static CallListStore provideFragment(MainActivityModule instance, FragmentActivity activity, Provider<CallViewModel> callViewModelProvider) {
        return Preconditions.checkNotNullFromProvides(instance.provideCallViewModel(activity, callViewModelProvider));
    }
}
