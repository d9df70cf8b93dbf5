/*
 * Supplies the ContactEditView by passing the fragment and a ContactFormViewModel Provider to
 * module.createViewModel. The Provider is forwarded uncalled, and a null result throws at
 * checkNotNullFromProvides.
 */
package contact.edit;

import androidx.fragment.app.Fragment;

import app.contactedit.ContactEditView;
import contact.create.ContactFormViewModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class FragmentDependencyFactory implements Factory<ContactEditView> {
  public static ContactEditView provideFragmentDependency(EditContactModule module, Fragment fragment,
      Provider<ContactFormViewModel> viewModelProvider) {
    return Preconditions.checkNotNullFromProvides(module.createViewModel(fragment, viewModelProvider));
  }
}
