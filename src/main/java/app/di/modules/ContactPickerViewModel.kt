/*
 * Loads, once at creation, the contacts that have phones, sorted by name, together with the
 * blocked numbers. A contact is checked when any normalized phone is blocked. The list is
 * published with sticky-letter layouts. Add and remove then edit disabledWords, which
 * disableSelectedCallers sends to the repository.
 */
package app.di.modules

import androidx.lifecycle.MutableLiveData
import app.callerid.CallerBlockRepository
import app.contacts6.CheckedContact
import app.contacts6.ListState
import app.devicecontacts.DeviceContactRepository
import app.di3.LetterFirstComparator
import ai.sync.base.ui.mvvm.BaseViewModel
import javax.inject.Provider
import contacts2.SimpleDeviceContact
import io.reactivex.Single
import app.util2.subscribeCompletableLogged
import app.util2.subscribeSingleOnMain as subscribeObservable

class ContactPickerViewModel(
        private val deviceContactRepository: DeviceContactRepository,
        private val disableCallerUseCase: CallerBlockRepository,
        private val displayNameComparator: LetterFirstComparator,
        private val stickyLetterWordsMapper: Provider<WordLayoutMapper>
) : BaseViewModel(), ContactPickerActions {

    override val state: MutableLiveData<ListState> = MutableLiveData()
    /**
     * Starts as the blocked numbers from the zip below, then tracks the selection; it can hold
     * duplicates when contacts share numbers.
     */
    private var disabledWords: MutableList<String> = mutableListOf()

    init {
        val stateObservable =
                Single.zip(
                        observeContacts(),
                        disableCallerUseCase.getBlockedNumbers().firstOrError(),
                        { deviceContacts: List<SimpleDeviceContact>, disabledWords: List<String> ->
                            this.disabledWords = disabledWords.toMutableList()
                            deviceContacts.map {
                                // Example: a contact with normalized phones a and b is checked
                                // when the blocked list contains b.
                                CheckedContact(it, disabledWords.any { disabledWord ->
                                    it.normalizedPhones.contains(disabledWord)
                                })
                            }
                        })
                        .map {
                            // The mapper is taken from its provider only here, after both sources
                            // have emitted.
                            ListState(it, stickyLetterWordsMapper.get().layoutWords(it.map { it.stickyWord }))
                        }

        addToCompositeDisposable(stateObservable.subscribeObservable { state.value = it })
    }

    private fun observeContacts(): Single<List<SimpleDeviceContact>> {
        return deviceContactRepository.getDeviceContacts()
                .map { deviceContacts ->
                    deviceContacts.filter {
                        it.phones.isNotEmpty()
                    }.sortedWith(Comparator { o1, o2 ->
                        displayNameComparator.compare(o1.name, o2.name)
                    })
                }
    }

    override fun disableSelectedCallers() {
        // Sends the whole list, including numbers that were already blocked when the screen
        // opened.
        addToCompositeDisposable(disableCallerUseCase.blockNumbers(disabledWords.filterNotNull()).subscribeCompletableLogged())
    }

    override fun addSelectedContact(deviceContact: SimpleDeviceContact) {
        disabledWords.addAll(deviceContact.normalizedPhones)
    }

    override fun removeSelectedContact(deviceContact: SimpleDeviceContact) {
        // One occurrence is dropped per number, so numbers shared with another selected contact
        // stay in the list.
        deviceContact.normalizedPhones.forEach { disabledWords.remove(it) }
    }
}
