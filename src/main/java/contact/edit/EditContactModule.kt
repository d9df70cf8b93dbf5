/*
 * Supplies the pieces of the create-contact fragment's contact form: the list adapter built from
 * field delegates, the contact arguments read from the fragment bundle, and a form view model
 * scoped to the fragment. The base delegate works with ContactInfoViewModel through
 * viewModelClass, and this module also exposes that view model as a ContactForm.
 */
package contact.edit

import adapter.diff.DiffListAdapter
import ai.sync.base.ui.mvvm.ViewModelFactory
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.contact.form.AddAddressAdapter
import app.contact.form.AddressTypeAdapter
import app.contact.form.BirthdayAdapter
import app.contact.form.CustomFieldAdapter
import app.contact.form.DividerAdapter
import app.contact.form.DividerItemAdapter
import app.contact.form.EditContactDelegate
import app.contact.form.EmailFieldAdapter
import app.contact.form.EventFieldAdapter
import app.contact.form.PhoneFieldAdapter
import app.contact.form.WebsiteFieldAdapter
import app.contactedit.ContactEditView
import app.createcontact.CreateContactFragment
import app.di.providers.FragmentViewModelDelegate
import app.settings.ContactForm
import contact.create.ContactFormViewModel
import contact.create.ContactInfoViewModel
import contact.create.CreateContactArgs
import contact.create.CreateContactViewModel

class EditContactModule :
    FragmentViewModelDelegate<CreateContactFragment, ContactInfoViewModel, CreateContactViewModel>() {


    override val viewModelClass: Class<ContactInfoViewModel> = ContactInfoViewModel::class.java

    /**
     * Joins the eleven field delegates into one diff-based list adapter, registering them in the
     * order listed.
     */
    fun createAdapter(
        editPhoneAdapter: PhoneFieldAdapter,
        editWebAdapter: WebsiteFieldAdapter,
        editEmailAdapter: EmailFieldAdapter,
        editEventAdapter: EventFieldAdapter,
        editBirthdayAdapter: BirthdayAdapter,
        editAddressAdapter: AddressTypeAdapter,
        addAddressAdapter: AddAddressAdapter,
        blockDividerAdapter: DividerAdapter,
        userInfoAdapter: EditContactDelegate,
        sectionDividerAdapter: DividerItemAdapter,
        editCustomFieldAdapter: CustomFieldAdapter
    ): DiffListAdapter = DiffListAdapter.Builder()
        .add(userInfoAdapter)
        .add(editPhoneAdapter)
        .add(editWebAdapter)
        .add(editEmailAdapter)
        .add(editEventAdapter)
        .add(editBirthdayAdapter)
        .add(editAddressAdapter)
        .add(addAddressAdapter)
        .add(blockDividerAdapter)
        .add(sectionDividerAdapter)
        .add(editCustomFieldAdapter)
        .build()

    /**
     * Yields null when the fragment has no arguments or no parcelable is stored under this key.
     */
    fun getContactPhoneNumber(fragment: Fragment): CreateContactArgs? {
        return fragment.arguments?.getParcelable("EXTRA_CONTACT_PHONE_NUMBER")
    }

    fun createViewModel(
        fragment: Fragment,
        viewModelProvider: javax.inject.Provider<ContactFormViewModel>
    ): ContactEditView {
        // ViewModelProvider reuses a view model already stored for this fragment, so the provider
        // is only asked for a new instance when none exists yet.
        val viewModelSupplier: () -> ViewModel = { viewModelProvider.get() }
        return ViewModelProvider(
            fragment,
            ViewModelFactory(viewModelSupplier)
        ).get(ContactFormViewModel::class.java)
    }

    /**
     * Returns the same instance, seen only through its ContactForm type.
     */
    fun asEditContactView(vm: ContactInfoViewModel): ContactForm = vm


}
