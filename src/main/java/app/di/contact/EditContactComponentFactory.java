/*
 * Builds the DiffListAdapter for the contact edit form by handing a fixed set of field adapters
 * and an EditContactDelegate to EditContactFragmentModule.provideAdapter. The class is abstract
 * and has only a static provide method, so callers pass in dependencies that are already built
 * rather than providers.
 */
package app.di.contact;

import adapter.diff.DiffListAdapter;

import app.contact.form.AddAddressAdapter;
import app.contact.form.AddressTypeAdapter;
import app.contact.form.BirthdayAdapter;
import app.contact.form.CustomFieldAdapter;
import app.contact.form.DividerAdapter;
import app.contact.form.DividerItemAdapter;
import app.contact.form.EditContactDelegate;
import app.contact.form.EmailFieldAdapter;
import app.contact.form.EventFieldAdapter;
import app.contact.form.PhoneFieldAdapter;
import app.contact.form.WebsiteFieldAdapter;

public abstract class EditContactComponentFactory implements dagger.internal.Factory<DiffListAdapter> {


    public static  DiffListAdapter provide(EditContactFragmentModule module,
        PhoneFieldAdapter phoneAdapter, WebsiteFieldAdapter websiteAdapter,
        EmailFieldAdapter emailAdapter, EventFieldAdapter eventAdapter,
        BirthdayAdapter birthdayAdapter, AddressTypeAdapter addressTypeAdapter,
        AddAddressAdapter addAddressAdapter, DividerAdapter dividerAdapter,
        EditContactDelegate editContactDelegate, DividerItemAdapter dividerItemAdapter,
        CustomFieldAdapter customFieldAdapter) {
        {
            // The eleven arguments are forwarded in the order they are declared. A null from
            // provideAdapter raises a NullPointerException here, so it never reaches the list.
            return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAdapter(phoneAdapter,
                websiteAdapter, emailAdapter, eventAdapter, birthdayAdapter, addressTypeAdapter,
                addAddressAdapter, dividerAdapter, editContactDelegate, dividerItemAdapter,
                customFieldAdapter));
        }
    }
}
