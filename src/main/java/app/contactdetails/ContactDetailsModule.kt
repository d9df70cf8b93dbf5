/*
 * Supplies the contact details fragment and its view model for injection. ViewModelProvider is
 * scoped to the fragment and calls the factory lambda only when that fragment's store has no
 * ContactDetailsViewModel yet, so the same instance is reused across configuration changes.
 */
package app.contactdetails

import ai.sync.base.ui.mvvm.ViewModelFactory
import ai.sync.calls.contact.ContactDetailsFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider
import callinfo.ContactDetailsContract
import callinfo.ContactDetailsViewModel

class ContactDetailsModule {

    fun provideFragment(fragment: ContactDetailsFragment): Fragment = fragment

    fun provideViewModel(
        fragment: Fragment,
        provider: Provider<ContactDetailsViewModel>
    ): ContactDetailsContract {
        return ViewModelProvider(fragment,  ViewModelFactory{ provider.get() })
            .get(ContactDetailsViewModel::class.java)
    }

}
