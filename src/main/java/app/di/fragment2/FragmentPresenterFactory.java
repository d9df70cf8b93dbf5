/*
 * Static provider that gives the module the fragment and a provider of CallLogInfoViewModelImpl,
 * so the module decides when an implementation is built; a null result throws.
 */
package app.di.fragment2;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class FragmentPresenterFactory implements Factory<CallLogInfoViewModel> {
  public static CallLogInfoViewModel providePresenter(CallLogInfoModule instance,
      Fragment fragment,
      Provider<CallLogInfoViewModelImpl> viewModelProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(fragment, viewModelProvider));
  }
}
