package app.di.contact;

import ai.sync.calls.calls.info.contact.edit.EditContactActivity;

import app.settings.ContactForm;
import app.settings.EditCustomFieldsViewModel;

public final class EditContactScreenProvider implements pp.d_2<ContactForm> {


    /**
     * The EditCustomFieldsViewModel arrives as a provider, so module controls whether it is
     * created.
     */
    public static  ContactForm provide(EditContactFragmentModule module,
        EditContactActivity activity, bq.a_2<EditCustomFieldsViewModel> fragment) {
        {
            return pp.f_2.f(module.provideEditContactViewModel(activity, fragment));
        }
    }
}
