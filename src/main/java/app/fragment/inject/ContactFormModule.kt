/*
 * Supplies the wiring for the contact info list screen. It builds one list adapter from eight item
 * delegates, exposes the fragment and view model under wider types, and obtains the view model
 * through a ViewModelProvider scoped to the fragment. The view model is handed out as
 * ContactInfoListContract, which toFormViewModel passes on as a SendSmsListener.
 */
package app.fragment.inject

import ai.sync.base.ui.mvvm.ViewModelFactory
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.di.members.ContactInfoListContract
import app.di.members.ContactInfoListFragment
import app.di.members.ContactInfoListViewModel
import app.contact.list.AddressItemDelegate
import app.contact.list.EmailItemDelegate
import app.contact.list.EventItemDelegate
import app.contact.list.FaxContactDelegate
import app.contact.list.LabelItemDelegate
import app.contact.list.LandLineContactDelegate
import app.contact.list.MobileContactDelegate
import app.contact.list.SendSmsListener
import app.contact.list.WebAddressContactDelegate
import adapter.diff.DiffListAdapter
import javax.inject.Provider as InstanceSupplier

class ContactFormModule {

    fun provideContactForm(
        webAddressAdapter: WebAddressContactDelegate,
        mobilePhoneAdapter: MobileContactDelegate,
        addressAdapter: AddressItemDelegate,
        emailAdapter: EmailItemDelegate,
        eventAdapter: EventItemDelegate,
        landLinePhoneAdapter: LandLineContactDelegate,
        faxPhoneAdapter: FaxContactDelegate,
        customFieldAdapter: LabelItemDelegate
    ): DiffListAdapter {
        // All eight delegates are registered on one builder, in this order, so a single adapter
        // serves every row kind of the form.
        return DiffListAdapter.Builder()
            .add(webAddressAdapter)
            .add(mobilePhoneAdapter)
            .add(addressAdapter)
            .add(emailAdapter)
            .add(eventAdapter)
            .add(landLinePhoneAdapter)
            .add(faxPhoneAdapter)
            .add(customFieldAdapter)
            .build()
    }

    fun toFragment(fragment: ContactInfoListFragment): Fragment = fragment

    fun toFormViewModel(viewModel: ContactInfoListContract): SendSmsListener = viewModel

    /**
     * ViewModelProvider keeps the instance in the fragment's store, so the supplier is only called
     * when none exists yet, and the same ContactInfoListViewModel comes back after a configuration
     * change.
     */
    fun provideViewModel(
        fragment: Fragment,
        viewModelProvider: InstanceSupplier<ContactInfoListViewModel>
    ): ContactInfoListContract = ViewModelProvider(
        fragment,
        ViewModelFactory { viewModelProvider.get() }
    )[ContactInfoListViewModel::class.java]
}
