/*
 * Builds the DiffListAdapter for the contact edit form by passing eleven field, divider and
 * delegate adapters to EditContactModule.createAdapter. They are forwarded by position in exactly
 * the order of the parameters. Adding or reordering one means changing the parameter list, this
 * call and createAdapter together. A null adapter from the module throws at
 * checkNotNullFromProvides.
 */
package contact.edit;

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

import adapter.diff.DiffListAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class FragmentComponentFactory implements Factory<DiffListAdapter> {
  public static DiffListAdapter provideComponent(EditContactModule module, PhoneFieldAdapter phoneAdapter,
      WebsiteFieldAdapter websiteAdapter, EmailFieldAdapter emailAdapter, EventFieldAdapter eventAdapter,
      BirthdayAdapter birthdayAdapter, AddressTypeAdapter addressTypeAdapter, AddAddressAdapter addAddressAdapter,
      DividerAdapter dividerAdapter, EditContactDelegate editContactDelegate,
      DividerItemAdapter dividerAdapterItemAdapter, CustomFieldAdapter customFieldAdapter) {
    // The two divider types take separate slots: DividerAdapter is eighth, EditContactDelegate
    // ninth and DividerItemAdapter tenth. Swapping them keeps the types legal only if
    // createAdapter's parameter types allow it, so check its signature first.
    return Preconditions.checkNotNullFromProvides(module.createAdapter(phoneAdapter, websiteAdapter, emailAdapter, eventAdapter, birthdayAdapter, addressTypeAdapter, addAddressAdapter, dividerAdapter, editContactDelegate, dividerAdapterItemAdapter, customFieldAdapter));
  }
}
