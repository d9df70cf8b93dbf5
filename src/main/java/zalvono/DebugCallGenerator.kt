/*
 * Fills the local call table with fake call records for debugging. It loads the current
 * workspace's contacts, keeps at most five that have a name and a phone, and passes them to one of
 * two factories that build call records. The result is inserted through the call DAO. Sequential
 * mode spreads calls across the contacts one at a time, while random mode gives each picked
 * contact a burst of 10 to 90 calls. Outcomes go to LiveData fields, and the insert subscriptions
 * are collected in a CompositeDisposable that callers reach through getDisposables.
 */
package zalvono

import ai.sync.calls.calls.data.local.CallInfoDTO
import androidx.lifecycle.MutableLiveData
import app.lanvorix.CallType
import app.calls.dao.CallDao
import app.contacts.dao.ContactDao
import app.contacts.dao.ExtendedContact
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import app.sync5.SyncStatusDTO
import app.util2.PhoneFormatter
import app.util2.currentTimeMillis
import app.util2.millisToSeconds
import app.util2.observeOnMainObservable
import app.util2.subscribeSingleOnMain as subscribeSafely
import app.workspace2.WorkspacePreferences
import java.util.ArrayList
import java.util.Random
import java.util.UUID
import java.util.concurrent.TimeUnit

internal class DebugCallGenerator(
        private val callInfoDAO: CallDao,
        private val contactDAO: ContactDao,
        private val phoneNumberHelper: PhoneFormatter,
        private val workspaceManager: WorkspacePreferences) {
    private val countText = MutableLiveData<String>()
    private val errorText = MutableLiveData<String>()
    private val statusText = MutableLiveData<String>()
    private val contactsLiveData = MutableLiveData<List<Any>>()
    private val summaryText = MutableLiveData<String>()
    private val random = Random()

    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Each Int accepted by this relay reaches onCountChanged on the main thread through the init
     * subscription, which writes it to countText as a string.
     */
    private val countSubject: PublishRelay<Int> = PublishRelay.create()

    init {
        countSubject.observeOnMainObservable().subscribe { onCountChanged(it) }
    }

    /**
     * Builds one record for the given phone at the given time in milliseconds. Its UUID, duration
     * (0 to 59) and type are all random. Both number and phoneDisplay come from the same
     * formatForDisplay call, while the raw phone is kept as a separate field.
     */
    private fun buildCallInfo(predefinedPhone: String, time: Long): CallInfoDTO {
        val currentTimeMillis: Long = currentTimeMillis()
        val callUUID = UUID.randomUUID().toString()
        val phoneDisplay = phoneNumberHelper.formatForDisplay(predefinedPhone)
        val number = phoneNumberHelper.formatForDisplay(predefinedPhone)
        val duration = random.nextInt(60)
        val type: String
        // nextInt(3) + 1 yields 1, 2 or 3 with equal odds: 1 is missed, 2 is incoming, and 3 falls
        // to else as outgoing.
        when (random.nextInt(3) + 1) {
            1 -> type = CallType.MISSED.toString()
            2 -> type = CallType.INCOMING.toString()
            else -> type = CallType.OUTGOING.toString()
        }
        val date = time.millisToSeconds().toLong()
        // Both timestamps of the sync status take the same current time, unlike the call date,
        // which comes from the time argument.
        val status = SyncStatusDTO(currentTimeMillis, currentTimeMillis, 0, false)
        return CallInfoDTO(
                callUUID, null, null, duration,
                null, number, predefinedPhone, phoneDisplay, type, date, false, false, null,
                null, status)
    }

    private fun onCountChanged(integer: Int?) {
        countText.value = integer.toString()
    }

    /**
     * Runs load, filter, build and insert as one Single chain, so the factory runs only after
     * contacts arrive and only on the filtered list.
     */
    private fun generateCalls(createCallFun: (List<ExtendedContact>) -> List<CallInfoDTO>) {
        val single = contactDAO.getAllContacts(workspaceManager.workspaceId)
                .map { contacts: List<ExtendedContact> -> filterContacts(contacts) }
                .flatMap { filteredContacts -> createCallsSingle(createCallFun, filteredContacts) }
        // The insert result is ignored; success only sets a fixed status message.
        single.subscribeSafely { listOfLong ->
            statusText.value = "Calls were generated"
        }.addTo(disposables)
    }

    private fun filterContacts(list: List<ExtendedContact>): List<ExtendedContact> {
        // Keeps only contacts with a name and at least one phone, then caps the list at 5.
        // Both factories take their phones from this list.
        return list.filter { contact: ExtendedContact ->
            contact.contact.name.isNotEmpty() && contact.phones.isNotEmpty()
        }.take(5)
    }

    /**
     * The factory's list goes to insertCalls, whose result is flat-mapped into the chain started
     * in generateCalls.
     */
    private fun createCallsSingle(createCallFun: (List<ExtendedContact>) -> List<CallInfoDTO>,
                                  contactList: List<ExtendedContact>
    ) =
            callInfoDAO.insertCalls(createCallFun(contactList))

    fun generateSequentialCalls(count: Int) {
        generateCalls(SequentialCallFactory(count, this))
    }

    fun generateRandomCalls(count: Int) {
        generateCalls(RandomCallFactory(count, this))
    }

    /**
     * Implements the function type so an instance can be passed straight to generateCalls.
     */
    private class SequentialCallFactory(private val count: Int,
                                        private val generator: DebugCallGenerator) :
            (List<ExtendedContact>) -> List<CallInfoDTO> {
        override operator fun invoke(contactList: List<ExtendedContact>): List<CallInfoDTO> {
            var time = System.currentTimeMillis()
            val calls = ArrayList<CallInfoDTO>()
            // An empty list returns no calls; otherwise i % contactList.size below would divide by
            // zero.
            if (contactList.isEmpty()) return calls
            (1..count).forEach { i ->
                val phone = contactList[i % contactList.size].phones.first().number
                calls.add(generator.buildCallInfo(phone, time))
                // Each step moves back 10 minutes minus 1 ms (599,999 ms), so the calls run back
                // in time from now.
                time -= TimeUnit.MINUTES.toMillis(10) - 1
            }
            return calls
        }
    }

    private class RandomCallFactory(private val count: Int,
                                    private val generator: DebugCallGenerator) :
            (List<ExtendedContact>) -> List<CallInfoDTO> {

        override operator fun invoke(contactList: List<ExtendedContact>): List<CallInfoDTO> {
            var time = System.currentTimeMillis()
            val calls = ArrayList<CallInfoDTO>()
            // Returning early avoids the modulo by zero on the contact index below.
            if (contactList.isEmpty()) return calls
            // the index advances once per generated call, so each picked contact gets a burst of calls
            var i = 0
            // Because i also counts inside a burst, the result can exceed count. For example, with
            // count 15, 3 contacts and a first burst of 10, contact 0 gets 10 calls. Then i = 10
            // picks contact 10 % 3 = 1 for a second burst, giving at least 20 calls.
            while (i < count) {
                // Burst size is a multiple of ten from 10 to 90.
                val countInternal = (generator.random.nextInt(9) + 1) * 10
                val phone = contactList[i % contactList.size].phones.first().number
                (1..countInternal).forEach { j ->
                    calls.add(generator.buildCallInfo(phone, time))
                    time -= TimeUnit.MINUTES.toMillis(10) - 1
                    i++
                }
            }
            return calls
        }
    }

    fun getSummaryText(): MutableLiveData<String> = summaryText

    /**
     * Holds the insert subscriptions started by generateCalls.
     */
    fun getDisposables(): CompositeDisposable = disposables

    fun getStatusText(): MutableLiveData<String> = statusText
}
