/*
 * Obtains the ContactForm for an EditContactActivity from
 * EditContactFragmentModule.provideEditContactViewModel.
 */
package app.di.contact;

import ai.sync.calls.calls.info.contact.edit.EditContactActivity;

import app.settings.ContactForm;
import app.settings.EditCustomFieldsViewModel;

public abstract class EditContactScreenProvider implements dagger.internal.Factory<ContactForm> {


    public static  ContactForm provide(EditContactFragmentModule module,
        EditContactActivity activity, javax.inject.Provider<EditCustomFieldsViewModel> fragment) {
        {
            // The EditCustomFieldsViewModel goes in as a Provider, so the module decides when to
            // fetch it. A null ContactForm throws NullPointerException.
            return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideEditContactViewModel(activity, fragment));
        }
    }
}
