/*
 * Binds ContactListFragment to ContactsListViewModel and hands out the fragment-owned pieces its
 * sharing actions need: the view-lifetime disposables, the child fragment manager and a
 * ShareActions navigator built on that fragment.
 */
package app.di.navigation

import androidx.fragment.app.FragmentManager
import app.businesscard4.ShareNavigator as CardShareNavigator
import app.contacts.ui.ContactListFragment
import app.contacts.ui.ContactsListViewModel
import app.contacts.ui.ShareActions
import app.contacts.ui.ShareNavigator
import app.contacts.ui.ShareViewModel
import app.dialer.ContactActionRouter
import app.di.billing.FragmentSmsNavigator
import app.di.providers.FragmentViewModelBinder

class ComponentFactory : FragmentViewModelBinder<ContactListFragment, ContactsListViewModel, ShareViewModel>() {
    override fun getViewModelClass(): Class<ContactsListViewModel> = ContactsListViewModel::class.java

    /**
     * Returns the fragment's own container, so anything added here shares the lifetime the
     * fragment gives destroyViewDisposables.
     */
    fun disposables(component: ContactListFragment): io.reactivex.disposables.CompositeDisposable {
        return component.destroyViewDisposables
    }

    fun getChildManager(component: ContactListFragment): FragmentManager {
        return component.childFragmentManager
    }

    fun createNavigator(
        component: ContactListFragment,
        activityNavigation: ContactActionRouter
    ): ShareActions {
        // Two separate FragmentSmsNavigator objects are created on the same fragment, one for
        // plain SMS and one wrapped by the business-card navigator.
        return ShareNavigator(
            fragment = component,
            activityNavigation = activityNavigation,
            sendSmsNavigation = FragmentSmsNavigator(component),
            sendBusinessCardNavigation = CardShareNavigator(component, FragmentSmsNavigator(component))
        )
    }
}
