/*
 * Tells FragmentViewModelDelegate to provide a NotificationsRepositoryImpl for
 * NotificationsFragment, exposed as NotificationsRepository, via viewModelClass.
 */
package viewmodel

import app.di.providers.FragmentViewModelDelegate
import app.notifications.NotificationsRepository
import app.notifications.NotificationsRepositoryImpl
import app.notifications2.NotificationsFragment

class PersonDetailsViewModelBinding :
    FragmentViewModelDelegate<NotificationsFragment, NotificationsRepositoryImpl, NotificationsRepository>() {

    override val viewModelClass: Class<NotificationsRepositoryImpl> = NotificationsRepositoryImpl::class.java
}
