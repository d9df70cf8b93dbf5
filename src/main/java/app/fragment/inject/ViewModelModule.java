/*
 * Static Dagger provider for ContactInfoListContract. It passes the fragment and a Provider of
 * ContactInfoListViewModel to ContactFormModule.provideViewModel and null-checks the result. The
 * Provider is passed on unresolved, so the module decides when a view model gets created.
 */
package app.fragment.inject;

import androidx.fragment.app.Fragment;

import app.di.members.ContactInfoListContract;
import app.di.members.ContactInfoListViewModel;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ViewModelModule implements Factory<ContactInfoListContract> {

  public static ContactInfoListContract provideViewModel(ContactFormModule instance, Fragment fragment, Provider<ContactInfoListViewModel> contactInfoListViewModelProvider) {
    return Preconditions.checkNotNull(instance.provideViewModel(fragment, contactInfoListViewModelProvider));
  }

}
