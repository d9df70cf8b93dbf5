/*
 * Supplies the ContactDetailsContract by passing the fragment and a ContactDetailsViewModel
 * Provider to module.provideViewModel. The Provider is passed uncalled, and a null contract from
 * the module throws at checkNotNullFromProvides.
 */
package app.contactdetails;

import androidx.fragment.app.Fragment;

import callinfo.ContactDetailsContract;
import callinfo.ContactDetailsViewModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class ContactDetailsPresenterFactory implements Factory<ContactDetailsContract> {
  public static ContactDetailsContract provideContactDetailsPresenter(ContactDetailsModule module, Fragment fragment,
      Provider<ContactDetailsViewModel> viewModelProvider) {
    return Preconditions.checkNotNullFromProvides(module.provideViewModel(fragment, viewModelProvider));
  }
}
