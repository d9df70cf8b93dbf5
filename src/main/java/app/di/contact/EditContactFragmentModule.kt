/*
 * Dagger module supplying what the full contact edit fragment needs: optional creation arguments
 * from the fragment bundle, a presenter exposed as ContactEditView, one DiffListAdapter combining
 * the field adapters, and a view model owned by the hosting EditContactActivity. Both view-model
 * providers wrap a Dagger Provider in a ViewModelFactory, so a new instance is built only when the
 * ViewModelProvider has none stored for that owner.
 */
package app.di.contact

import adapter.diff.DiffListAdapter
import ai.sync.base.ui.mvvm.ViewModelFactory
import ai.sync.calls.calls.info.contact.edit.EditContactActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.contactedit.ContactEditPresenter
import app.contactedit.ContactEditView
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
import app.settings.ContactForm as EditContactViewModel
import app.settings.EditCustomFieldsViewModel
import app.settings.EditFullContactFragment
import contact.create.CreateContactArgs
import dagger.Module
import dagger.Provides
import javax.inject.Provider
import app.di.providers.FragmentContextProvider

@Module
class EditContactFragmentModule() : FragmentContextProvider<EditFullContactFragment>() {

    /**
     * Yields null when the fragment has no arguments or nothing under that key, so consumers must
     * accept a nullable CreateContactArgs.
     */
    @Provides
    fun provideContactPhoneNumber(fragment: Fragment) =
        fragment.arguments?.getParcelable<CreateContactArgs>("EXTRA_CONTACT_PHONE_NUMBER")

    /**
     * Owned by the fragment, so the presenter survives the fragment's configuration changes but is
     * not shared with other fragments.
     */
    @Provides
    fun providePhoneViewModel(
        fragment: Fragment,
        viewModelProvider: Provider<ContactEditPresenter>
    ): ContactEditView = ViewModelProvider(
        fragment,
        ViewModelFactory { viewModelProvider.get() }
    ).get(ContactEditPresenter::class.java)

    /**
     * Combines all eleven injected adapters into one DiffListAdapter, each added once, in the
     * order listed.
     */
    @Provides
    fun provideAdapter(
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
        editCustomFieldAdapter: CustomFieldAdapter,
    ) = DiffListAdapter.Builder()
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
     * Owned by the activity rather than the fragment, so this instance lives as long as the
     * activity and is shared with any caller asking that activity's ViewModelProvider for
     * EditCustomFieldsViewModel.
     */
    @Provides
    fun provideEditContactViewModel(
        activity: EditContactActivity,
        viewModelProvider: Provider<EditCustomFieldsViewModel>
    ): EditContactViewModel = ViewModelProvider(
        activity,
        ViewModelFactory { viewModelProvider.get() }
    ).get(EditCustomFieldsViewModel::class.java)
}
