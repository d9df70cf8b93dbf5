/*
 * Merges call-log numbers, caller info and remote contacts with the phone's address book into a
 * list of CallerContact items. The observe methods load device contacts once through the
 * repository, then hand them to buildSyncedCallItems or buildCallItems. buildCallItems runs four
 * passes in a fixed order over shared mutable copies of the callers map and call list. Each pass
 * removes what it claims, so later passes only see leftovers. buildSyncedCallItems first flattens
 * the sync payloads into those inputs, then appends remote contacts that no item already holds.
 */
package app.calllog.merge

import app.calls.sync2.SyncCallDC
import app.contacts.remote.ContactDC
import app.contacts.remote.ContactsDCResponse
import app.core.CrashLogger
import app.devicecontacts.DeviceContactRepository
import app.di.caller.CallerInfo
import app.logging.Logger
import app.util2.PhoneFormatter
import contacts2.SimpleDeviceContact
import io.reactivex.Single

class ContactCallMerger(
    private val addressBookRepository: DeviceContactRepository,
    private val phoneNumberHelper: PhoneFormatter
) {
    /** Пытается найти DeviceContact, соответствующий одному из нормализованных номеров */
    private fun findDeviceContactByPhone(
        contactsPhones: List<String>,
        deviceContacts: List<SimpleDeviceContact>
    ): SimpleDeviceContact? {
        // The phones are tried in order, and the first phone with any match wins. Later phones are
        // skipped once a contact is found, and an empty list gives null. Each device phone is
        // formatted before comparing, so callers must pass phones already in display format.
        var deviceContact: SimpleDeviceContact? = null
        contactsPhones.forEach { phone ->
            if (deviceContact == null) {
                deviceContact = deviceContacts.firstOrNull { candidate ->
                    candidate.phones.any { deviceContactPhone ->
                        phoneNumberHelper.formatForDisplay(deviceContactPhone) == phone
                    }
                }
            }
        }
        return deviceContact
    }
    /**
     * Получаем данные с памяти телефона
     */
    fun observeSyncedCalls(
        syncCallDCList: List<SyncCallDC>,
        contactsDCList: List<ContactsDCResponse>? = null,
    ): Single<List<CallerContact>> = addressBookRepository.getDeviceContacts()
            .map { deviceContacts ->
                buildSyncedCallItems(
                    deviceContacts = deviceContacts,
                    syncCallDCList = syncCallDCList,
                    contactsDCList = contactsDCList,
                )
            }

    fun observeContactCalls(
        contacts: List<ContactDC>,
        callers: Map<String, CallerInfo>,
        calls: List<String>,
    ): Single<List<CallerContact>> = addressBookRepository.getDeviceContacts()
            .map { deviceContacts ->
                buildCallItems(
                    deviceContacts = deviceContacts,
                    contacts = contacts,
                    callers = callers,
                    calls = calls
                )
            }

    fun buildSyncedCallItems(
        deviceContacts: List<SimpleDeviceContact>,
        syncCallDCList: List<SyncCallDC>,
        contactsDCList: List<ContactsDCResponse>?,
    ): List<CallerContact> {

        val callersData = mutableMapOf<String, CallerInfo>()
        val contactsData = mutableListOf<ContactDC>()

        // putAll lets a later sync replace an earlier one's caller for the same phone key.
        syncCallDCList.forEach { sync ->
            callersData.putAll(sync.callers ?: mapOf())
            contactsData.addAll(sync.contacts ?: listOf())
        }

        val contacts = contactsData.distinct().toMutableList()
        // Duplicates are kept, so a number called three times appears three times in calls.
        val calls = syncCallDCList.map { sync ->
            sync.feed
                ?.filter { !(it.attrNotShow ?: false) }
                ?.mapNotNull { it.normalizedPhone }
                ?: listOf()
        }.flatten()
        // Номера, у которых все звонки помечены как скрытые
        val notShowCalls = try {
            // Grouping is done per sync, not across all syncs. For example, if sync A has two
            // hidden calls from 555 and sync B has one shown call from 555, 555 still lands in the
            // list through A.
            syncCallDCList.flatMap { list ->
                (list.feed?.filter { it.normalizedPhone != null } ?: listOf())
                    .groupBy { it.normalizedPhone!! }
                    .map { (phone, calls) ->
                        if (calls.all { call -> (call.attrNotShow ?: false) }) phone else null
                    }
                    .filterNotNull()
            }.distinct()
        } catch (e: Exception) {
            Logger.Default.error("Error", "Error", e)
            CrashLogger.recordException(e)
            // On failure no number is treated as hidden, so every caller stays eligible.
            emptyList()
        }
        val items = buildCallItems(
            deviceContacts = deviceContacts,
            contacts = contacts,
            callers = callersData,
            calls = calls,
            notShowCalls = notShowCalls
        )
        val contactsDcList = contactsDCList?.map {
            it.contacts ?: listOf()
        }?.flatten() ?: listOf()
        // Contacts already placed by buildCallItems are matched by uuid, so each uuid gets at most
        // one extra item here.
        val restList = contactsDcList.filter { contact ->
            items.none { it.contact?.uuid == contact.uuid }
        }
        // These contacts get no callers. Their device contact is looked up through
        // display-formatted phones, the format findDeviceContactByPhone compares against.
        val restItems = restList.map { contact ->
            val normalizedPhones = contact.phones
                ?.mapNotNull { it.normalizedPhone }
                ?.map { phoneNumberHelper.formatForDisplay(it) }
                ?: listOf()
            val deviceContact = findDeviceContactByPhone(
                normalizedPhones,
                deviceContacts
            )
            CallerContact(
                contact = contact,
                callers = listOf(),
                deviceContact = deviceContact,
                null,
            )
        }
        return items + restItems
    }

    fun buildCallItems(
        deviceContacts: List<SimpleDeviceContact>,
        contacts: List<ContactDC>,
        callers: Map<String, CallerInfo>,
        calls: List<String>,
        notShowCalls: List<String> = listOf(),
    ): List<CallerContact> {
        // The passes below share and shrink these copies, so the order of the passes decides who
        // owns a number. Contacts claim first, then device contacts, then leftover callers stand
        // alone. Hidden numbers are dropped only from the callers working map.
        val remainingContacts = contacts.toMutableList()
        val remainingCallers = callers.filterKeys { phone ->
            !notShowCalls.contains(phone)
        }.toMutableMap()
        val remainingCalls = calls.toMutableList()

        val items = ArrayList<CallerContact>()
        items += matchContactsToCallers(
            remainingContacts = remainingContacts,
            remainingCallers = remainingCallers,
            deviceContacts = deviceContacts,
            remainingCalls = remainingCalls
        )
        items += matchCallersToDeviceContacts(
            deviceContacts = deviceContacts,
            remainingCallers = remainingCallers,
            remainingCalls = remainingCalls,
        )
        items += buildCallerOnlyItems(remainingCallers)
        // This pass receives the original contacts and callers, not the remaining ones. A hidden
        // caller's number therefore still counts as known and never becomes a bare call item.
        items += buildUnmatchedCallItems(
            contacts = contacts,
            callers = callers,
            deviceContacts = deviceContacts,
            remainingCalls = remainingCalls
        )
        return items
    }

    private fun buildUnmatchedCallItems(
        contacts: List<ContactDC>,
        callers: Map<String, CallerInfo>,
        deviceContacts: List<SimpleDeviceContact>,
        remainingCalls: List<String>
    ): List<CallerContact> {
        // Every number that any contact, caller key or device contact knows, whether or not an
        // earlier pass claimed it.
        val allStored = (
                contacts
                    .asSequence()
                    .mapNotNull { it.phones }
                    .flatten()
                    .mapNotNull { it.normalizedPhone } +
                        callers.keys +
                        deviceContacts
                            .map { it.normalizedPhones }
                            .flatten()
                ).distinct().toList()

        // Example: with calls [111, 111, 222] and 222 a caller key, distinct gives [111, 222].
        // Subtracting the known numbers leaves [111], and 111 gets one item with a bare
        // CallerInfo.
        return (remainingCalls.distinct() - allStored)
            .map { phone ->
                CallerContact(
                    contact = null,
                    callers = listOf(
                        CallerInfo(
                            id = null,
                            phone = phone,
                            name = null,
                        )
                    ),
                    deviceContact = null
                )
            }
    }

    private fun buildCallerOnlyItems(
        remainingCallers: MutableMap<String, CallerInfo>
    ): List<CallerContact> {
        // Only callers that neither contacts nor device contacts claimed are still in the map.
        return remainingCallers.values.map { caller ->
            CallerContact(
                contact = null,
                callers = listOf(caller),
                deviceContact = null
            )
        }
    }

    private fun matchCallersToDeviceContacts(
        deviceContacts: List<SimpleDeviceContact>,
        remainingCallers: MutableMap<String, CallerInfo>,
        remainingCalls: List<String>
    ): List<CallerContact> {
        val items = ArrayList<CallerContact>()
        deviceContacts.forEach { deviceContact ->
            val deviceContactCallers = ArrayList<CallerInfo>()
            // Removing each claimed caller means a number shared by two device contacts goes only
            // to the first one in list order.
            deviceContact.normalizedPhones.forEach { normalizedPhone ->
                remainingCallers[normalizedPhone]?.let { caller ->
                    deviceContactCallers.add(caller)
                    remainingCallers.remove(normalizedPhone)
                }
            }
            val hasCallerInfo = deviceContactCallers.isNotEmpty()
            // remainingCalls is only read here. A device contact with no caller still gets an item
            // if one of its numbers appears in the call log.
            val hasCallLog = remainingCalls.any {
                it in deviceContact.normalizedPhones
            }

            if (hasCallerInfo || hasCallLog) {
                items.add(
                    CallerContact(
                        contact = null,
                        callers = deviceContactCallers,
                        deviceContact = deviceContact
                    )
                )
            }
        }
        return items
    }

    private fun matchContactsToCallers(
        remainingContacts: List<ContactDC>,
        remainingCallers: MutableMap<String, CallerInfo>,
        deviceContacts: List<SimpleDeviceContact>,
        remainingCalls: MutableList<String>
    ): List<CallerContact> {
        val items = ArrayList<CallerContact>()
        // Every contact yields an item, even with no callers and no device contact.
        remainingContacts.forEach { contact ->
            val contactPhones = contact.phones
                ?.mapNotNull { it.normalizedPhone }
                ?.toMutableList()
                ?: mutableListOf()

            // Both sides are compared in display format, while callers are looked up below by
            // normalized phone.
            val deviceContact = findDeviceContactByPhone(
                contactPhones.map { phoneNumberHelper.formatForDisplay(it) },
                deviceContacts
            )
            deviceContact?.let {
                // The matched device contact's numbers extend the search, so callers on numbers
                // known only to the address book are also attached to this contact.
                contactPhones.addAll(it.normalizedPhones)
            }

            val contactCallers = ArrayList<CallerInfo>()
            contactPhones.forEach { normalizedPhone ->
                remainingCallers[normalizedPhone]?.let { caller ->
                    contactCallers.add(caller)
                    remainingCallers.remove(normalizedPhone)
                    // Removing the number from the call list stops buildUnmatchedCallItems and
                    // matchCallersToDeviceContacts from using that call again.
                    remainingCalls.removeAll { it == normalizedPhone }
                }
            }

            items.add(
                CallerContact(
                    contact = contact,
                    callers = contactCallers,
                    deviceContact = deviceContact
                )
            )
        }
        return items
    }
}
