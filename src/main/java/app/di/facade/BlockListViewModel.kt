/*
 * Supplies the sorted list of blocked contacts and unblocks a contact together with all its
 * copies. A single subscription started in init keeps the LiveData current, and the unblock work
 * is added to the same disposable set.
 */
package app.di.facade

import ai.sync.base.ui.mvvm.BaseViewModel
import androidx.lifecycle.MutableLiveData
import app.contacts.copy.ContactAggregator
import app.sync3.mergeDuplicatesFlowable
import app.util2.subscribeCompletableLogged
import app.util2.subscribeFlowableOnMain
import app.workspace2.WorkspacePreferences
import contact2.Contact
import contact2.ContactRepositoryImpl
import io.reactivex.Completable

class BlockListViewModel(
    private val contactUseCase: ContactRepositoryImpl,
    private val getContactCopiesUseCase: ContactAggregator,
    private val workspaceManager: WorkspacePreferences,
) : BaseViewModel(), BlockedContactsProvider {
    override val blockedContacts = MutableLiveData<List<Contact>>()

    init {
        // The repository's blocked stream has duplicates merged using the workspace preferences
        // before it is sorted.
        addToCompositeDisposable(
            contactUseCase.getBlockedContacts().mergeDuplicatesFlowable(workspaceManager)
                .subscribeFlowableOnMain { list ->
                    blockedContacts.value = list.sortedWith { a, b -> compareValues(a.displayName, b.displayName) }
                }
        )
    }

    private fun toUnblockCompletable(list: List<Contact>): Completable {
        // Copies without a uuid are dropped, so they are never sent to the repository.
        val ids = list.map { it.uuid }.filterNotNull()
        return when (ids.isEmpty()) {
            // If no usable ids are left, the call completes without touching the repository.
            true -> Completable.complete()
            else -> contactUseCase.markContactsSpam(ids, false)
        }
    }

    fun unblock(contact: Contact) {
        // The aggregator returns every copy of the contact, and the spam flag is cleared on all of
        // them in one call.
        val completable = getContactCopiesUseCase.getContacts(contact.uuid).flatMapCompletable(::toUnblockCompletable)
        addToCompositeDisposable(completable.subscribeCompletableLogged())
    }
}
