/*
 * Provides the ContactEditView for a fragment through
 * EditContactFragmentModule.providePhoneViewModel.
 */
package app.di.contact;

import androidx.fragment.app.Fragment;

import app.contactedit.ContactEditPresenter;
import app.contactedit.ContactEditView;

public abstract class EditContactPresenterFactory implements dagger.internal.Factory<ContactEditView> {



    public static  ContactEditView provide(EditContactFragmentModule module,
        Fragment keypadFragment, javax.inject.Provider<ContactEditPresenter> phonePresenter) {
        {
            // The presenter arrives as a Provider, so the module controls when a
            // ContactEditPresenter is obtained. A null result throws NullPointerException.
            return dagger.internal.Preconditions.checkNotNullFromProvides(
                module.providePhoneViewModel(keypadFragment, phonePresenter));
        }
    }
}
