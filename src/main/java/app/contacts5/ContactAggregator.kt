/*
 * Builds the contact list for the active workspace from the app's local contact store and the
 * phone's address book, either once as a Single or as a live Observable. Local contacts are joined
 * with all tasks so that visibility can count them, filtered by shouldShow, then stripped of tasks
 * again. Device contacts are filtered by disabled lookup keys, then matched by phone to local
 * contacts so that a device entry whose number is already known locally is replaced by the local
 * contact. Both lists are concatenated, deduplicated and merged with mergeDuplicates, then handed
 * with a fresh device read to contactsProcessor to produce ContactItem results.
 */
package app.contacts5

import app.analytics.logTimeObservable
import app.analytics.logTimeSingle
import app.contacts.dao.ContactRepository
import app.contacts.disable.DisabledLookupKeyStore
import app.context.di.UserStorage
import app.devicecontacts.DeviceContactRepository
import app.log.DebugLog
import app.di4.DebugLogger
import app.navigation.ScreenKey
import app.sync3.mergeDuplicatesObservable
import app.sync3.mergeDuplicatesSingle
import app.task.model.TaskRepository
import app.util2.subscribeObservableOnIo
import app.util2.subscribeSingleOnIo
import app.workspace2.WorkspacePreferences
import contact2.Contact
import contact2.getDevicePhones
import contact2.getLocalPhoneNumbers
import contact2.hasDeviceLink
import contact2.toContact
import contacts2.SimpleDeviceContact
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import workspace.WorkspaceRepository

/**
 * Keeps no mutable state of its own, so every result is assembled from the injected repositories
 * on each call or subscription.
 */
class ContactAggregator(
    private val localContactRepository: ContactRepository,
    private val deviceContactRepository: DeviceContactRepository,
    private val taskRepository: TaskRepository,
    private val filterOutDisabledContactsUseCase: DisabledContactFilter,
    private val contactsProcessor: ParallelContactProcessor,
    private val workspaceManager: WorkspacePreferences,
    private val workspaceRepository: WorkspaceRepository,
    private val userSettings: UserStorage,
    private val disableDeviceContactRepository: DisabledLookupKeyStore
) {

    /**
     * Last step of both the one-shot and the live pipelines: the local list here has already been
     * merged and filtered, while deviceContacts is the raw repository result.
     */
    private fun mergeDeviceContactsWithLocal(
        localContacts: List<Contact>,
        filterOutSystemDuplicates: Boolean,
        deviceContacts: List<SimpleDeviceContact>
    ): Single<List<ContactItem>> {
        // The caller's flag is forwarded unchanged as filterOutDoNotShowContacts.
        return contactsProcessor.processContacts(
            deviceContacts = deviceContacts,
            contacts = localContacts,
            filterOutDoNotShowContacts = filterOutSystemDuplicates
        )
    }

    /**
     * Order matters: disabled entries are removed before matching, so a disabled device contact
     * can never reach the result through this path. The logged count is taken after filtering but
     * before local matching.
     */
    private fun getDeviceContacts(filterOutDisabledDeviceContacts: Boolean): Single<List<Contact>> {
        return deviceContactRepository.getDeviceContacts()
            .flatMap { rawDeviceContacts ->
                filterOutDisabledContacts(filterOutDisabledDeviceContacts, rawDeviceContacts)
            }
            .doOnSuccess {
                DebugLogger.Log.logInfo("CONTACTS", "deviceContacts :: " + it.size)
            }
            .flatMap { matchLocalContacts(it) }
    }

    /**
     * The flag is passed through to the use case, which decides whether any filtering happens; the
     * list goes first and the flag second there.
     */
    private fun filterOutDisabledContacts(
        filterOutDisabledDeviceContacts: Boolean,
        it: List<SimpleDeviceContact>
    ) = filterOutDisabledContactsUseCase.filterDisabledDeviceContacts(it, filterOutDisabledDeviceContacts)

    /**
     * Only local contacts that share a phone with some device contact are fetched. They are merged
     * for duplicates before excludeLocallyKnownContacts compares phones against them.
     */
    private fun matchLocalContacts(contacts: List<SimpleDeviceContact>): Single<List<Contact>> {
        return localContactRepository
            .getContactsByPhones(getDevicePhones(contacts))
            .mergeDuplicatesSingle(workspaceManager)
            .map { localContacts ->
                // Сохраняем принцип: один контакт максимум, но не забываем девайсные контакты, которых нет в локальной базе.
                excludeLocallyKnownContacts(contacts, localContacts)
            }
    }

    /**
     * Local contacts come first, followed by the device contacts none of whose normalized phones
     * appear among the local numbers. For example, device A with p1 and device B with p2, plus
     * local L with p1, gives [L, B as Contact]. A device contact with no normalized phones has
     * nothing to match, so it is always kept. The Set makes each phone lookup constant-time.
     */
    private fun excludeLocallyKnownContacts(
        contacts: List<SimpleDeviceContact>,
        localContacts: List<Contact>
    ): List<Contact> {
        val knownPhones = getLocalPhoneNumbers(localContacts).toSet()
        val withoutDuplicates = contacts.filter { deviceContact ->
            deviceContact.normalizedPhones.any { knownPhones.contains(it) }.not()
        }
        return localContacts + withoutDuplicates.map { it.toContact(false) }
    }

    // Drops device contacts whose non-blank lookup key is in the disabled list.
    private fun removeDisabledDeviceContacts(
        deviceContacts: List<SimpleDeviceContact>,
        disabledDeviceContacts: List<String>
    ): List<SimpleDeviceContact> {
        // Contacts with a blank key are kept whatever the list holds. For example, disabled keys
        // [k1] with contacts keyed k1 and k2 keep only k2. The contains check scans the list once
        // per contact.
        return deviceContacts.filterNot { deviceContact ->
            deviceContact.lookupKey.isBlank() == false &&
                disabledDeviceContacts.contains(deviceContact.lookupKey)
        }
    }

    /**
     * Single.zip waits for both loads, and an error in either fails the whole result.
     * filterOutDisabledDeviceContacts applies only to the device branch. The later device read in
     * flatMapToContactItems goes to the processor without the disabled-key filter.
     */
    fun getAllContacts(
        filterOutDoNotShowContacts: Boolean = true,
        filterOutDisabledDeviceContacts: Boolean = true
    ): Single<List<ContactItem>> {
        return Single.zip(
            getLocalContacts()
                .logTimeSingle("CONTACTS", "getAllContacts LOCAL"),
            getDeviceContacts(filterOutDisabledDeviceContacts)
                .logTimeSingle("CONTACTS", "getAllContacts DEVICE"),
            ::combineContacts
        )
            .mergeDuplicatesSingle(workspaceManager)
            .logTimeSingle("CONTACTS", "getAllContacts")
            .flatMapToContactItems(filterOutDoNotShowContacts)
            .logTimeSingle("CONTACTS", "getAllContacts :: TOTAL")
            .doOnSubscribe {
                DebugLogger.Log.logInfo("CONTACTS", "getAllContacts : START")
            }
    }

    /**
     * Local contacts stay first. distinct relies on Contact equality and keeps the first
     * occurrence, so a matched local contact that also appears in the workspace list is kept only
     * once, provided both copies are equal.
     */
    private fun combineContacts(
        contacts: List<Contact>,
        deviceContacts: List<Contact>
    ): List<Contact> {
        return contacts.plus(deviceContacts)
            .distinct()
    }

    /**
     * tasks is only non-empty after zipWithTasks or zipObservableWithTasks has attached them, so
     * task-linked contacts count as having data only at that stage.
     */
    private fun Contact.hasDataEntity() = tags.isNotEmpty() ||
        notes.isNotEmpty() ||
        tasks.isNotEmpty() ||
        emails.isNotEmpty()

    /**
     * A contact is visible if any one condition holds: it is in the address book, it is linked to
     * a device contact, it carries data, or it belongs to some workspace.
     */
    private fun Contact.shouldShow() = existInAddressBook ||
        hasDeviceLink() ||
        hasDataEntity() ||
        (workspaceId != null)

    /**
     * Tasks must be attached before the filter so that shouldShow can see them, and they are
     * cleared afterwards so that the output carries no task lists. The result fails if either the
     * contact load or the task load fails.
     */
    private fun getLocalContacts(): Single<List<Contact>> {
        val contactsSingle = localContactRepository.getContactsInWorkspace(workspaceManager.workspaceId)

        // Run it Parallel
        return contactsSingle
            .mergeDuplicatesSingle(workspaceManager)
            .zipWithTasks()
            .map {
                it.filter { contact ->
                    contact.shouldShow()
                }.map {
                    it.copy(tasks = emptyList())
                }
            }
    }

    /**
     * loadAllTasks is read once and turned into an Observable, so every later contact emission is
     * joined with that same task snapshot. Each contact gets the tasks whose relation id equals
     * its uuid. Tasks without a relation match no contact. The cost is one comparison per contact
     * and task pair.
     */
    private fun Observable<List<Contact>>.zipObservableWithTasks(): Observable<List<Contact>> {
        // Run it Parallel
        val mainObservable = this.subscribeObservableOnIo()
        val tasksObservable = taskRepository.loadAllTasks()
            .toObservable()
            .subscribeObservableOnIo()
        return Observable.combineLatest(
            mainObservable,
            tasksObservable
        ) { orig, additional ->
            orig.map { master ->
                val tasks = additional.filter {
                    it.relation?.relationId == master.uuid
                }
                master.copy(tasks = tasks)
            }
        }
    }

    /**
     * Both sources are subscribed on the IO scheduler, so they load concurrently, and zip emits
     * once both have finished.
     */
    private fun Single<List<Contact>>.zipWithTasks(): Single<List<Contact>> {
        // Run it Parallel
        val mainObservable = this.subscribeSingleOnIo()
        val tasksObservable = taskRepository.loadAllTasks().subscribeSingleOnIo()
        return Single.zip(
            mainObservable,
            tasksObservable
        ) { orig, additional ->
            orig.map { master ->
                val tasks = additional.filter {
                    it.relation?.relationId == master.uuid
                }
                master.copy(tasks = tasks)
            }
        }
    }


    /**
     * combineLatest emits nothing until both the local and the device streams have produced a
     * first list, then re-emits whenever either changes. The repeated distinctUntilChanged stages
     * skip equal lists, so unchanged data does not trigger another merge or another round of
     * processing.
     */
    fun observeAllContacts(
        filterOutDoNotShowContacts: Boolean = true,
    ): Observable<List<ContactItem>> {
        return Observable.combineLatest(
            observeLocalContacts().logTimeObservable("CONTACTS", "observeAllContacts LOCAL"),
            observeDeviceContacts().logTimeObservable("CONTACTS", "observeAllContacts DEVICE"),
            ::combineLatestContacts
        ).distinctUntilChanged()
            .doOnNext { filterOutAssignedToOthers ->
                DebugLog.log(ScreenKey.SEARCH_BUG, {
                    "filterOutAssignedToOthers ${filterOutAssignedToOthers.size} " +
                        " ${filterOutAssignedToOthers.map { it.displayName }}"
                })
                DebugLog.log(ScreenKey.SEARCH_BUG, {
                    "мила   ${
                        filterOutAssignedToOthers.filter {
                            it.displayName.contains(
                                "Мила"
                            )
                        }
                    }"
                })
            }
            .mergeDuplicatesObservable(workspaceManager).doOnNext { mergeAnchors ->
                DebugLog.log(ScreenKey.SEARCH_BUG, {
                    "merge anchors ${mergeAnchors.size}  ${mergeAnchors.map { it.displayName }}"
                })
            }
            .logTimeObservable("CONTACTS", "observeAllContacts")
            .distinctUntilChanged()
            .switchToContactItems(filterOutDoNotShowContacts)
            .doOnNext { convertToContactItems ->
                DebugLog.log(ScreenKey.SEARCH_BUG, {
                    " convertToContactItems ${convertToContactItems.size} "
                })
                DebugLog.log(ScreenKey.SEARCH_BUG, {
                    " мила   ${
                        convertToContactItems.filter {
                            it.name.contains(
                                "Мила"
                            )
                        }
                    }"
                })
            }
            .logTimeObservable("CONTACTS", "observeAllContacts :: TOTAL")
            .distinctUntilChanged()
            .doOnSubscribe {
                DebugLogger.Log.logInfo("CONTACTS", "observeAllContacts : START")
            }
    }

    /**
     * Same concatenation and first-wins deduplication as combineContacts, applied to each latest
     * pair.
     */
    private fun combineLatestContacts(
        contacts: List<Contact>,
        deviceContacts: List<Contact>
    ): List<Contact> {
        return contacts.plus(deviceContacts)
            .distinct()
    }

    /**
     * switchMap disposes the local-matching stream built for an older filtered list as soon as a
     * newer one arrives, so emissions always reflect the latest device list and the latest
     * disabled keys.
     */
    private fun observeDeviceContacts(): Observable<List<Contact>> {
        // The timeout applies to the first item only: if the first device list takes more than 5
        // seconds, a TimeoutException ends this stream and observeAllContacts with it; an address
        // book that stays unchanged afterwards keeps it open. A change to the disabled list re-runs
        // the filtering against the latest device list.
        return Observable.combineLatest(
            deviceContactRepository.observeDeviceContacts()
                .timeout(Observable.timer(5, TimeUnit.SECONDS)) { Observable.never<Long>() }.distinctUntilChanged(),
            disableDeviceContactRepository.observeDisabledLookupKeys(),
            ::removeDisabledDeviceContacts
        )
            .switchMap { deviceContacts ->
                filterDisabledDeviceContacts(deviceContacts)
            }
            .distinctUntilChanged()
    }

    /**
     * It receives a list that has already been filtered and re-emits whenever the matching local
     * contacts change. Unlike matchLocalContacts, it applies no mergeDuplicates step before the
     * phone comparison.
     */
    private fun filterDisabledDeviceContacts(
        deviceContacts: List<SimpleDeviceContact>
    ): Observable<List<Contact>> {
        return localContactRepository.observeContactsByPhones(getDevicePhones(deviceContacts))
            // Сохраняем принцип: один контакт максимум, но не забываем девайсные контакты, которых нет в локальной базе.
            .map { localContacts ->
                excludeLocallyKnownContacts(deviceContacts, localContacts)
            }
    }

    /**
     * switchMap drops the previous workspace's contact stream when the active workspace id
     * changes. After that, the same task join, visibility filter and task clearing as in
     * getLocalContacts apply.
     */
    private fun observeLocalContacts(): Observable<List<Contact>> {
        return workspaceManager.activeWorkspaceIDObservable
            .switchMap { workspaceId ->
                localContactRepository.observeContactsInWorkspace(workspaceId)
            }
            .zipObservableWithTasks()
            .map {
                it.filter { contact ->
                    contact.shouldShow()
                }.map {
                    it.copy(tasks = emptyList())
                }
            }
            .distinctUntilChanged()
    }


    /**
     * For each merged list, the device contacts are read once and processed. switchMapSingle
     * disposes any processing still running for an older list when a newer one arrives. This read
     * does not apply the disabled lookup keys.
     */
    private fun Observable<List<Contact>>.switchToContactItems(
        filterOutDoNotShowContacts: Boolean
    ): Observable<List<ContactItem>> {
        return switchMapSingle { localContacts ->
            deviceContactRepository.getDeviceContacts()
                .flatMap { deviceContacts ->
                    mergeDeviceContactsWithLocal(localContacts, filterOutDoNotShowContacts, deviceContacts)
                }
        }
    }

    private fun Single<List<Contact>>.flatMapToContactItems(
        filterOutDoNotShowContacts: Boolean
    ): Single<List<ContactItem>> {
        return flatMap { localContacts ->
            fetchDeviceContactItems(localContacts, filterOutDoNotShowContacts)
        }
    }

    /**
     * The caller's filterOutDoNotShowContacts is passed on as filterOutSystemDuplicates, which
     * mergeDeviceContactsWithLocal forwards to the processor.
     */
    private fun fetchDeviceContactItems(
        localContacts: List<Contact>,
        filterOutDoNotShowContacts: Boolean
    ): Single<List<ContactItem>> {
        return deviceContactRepository
            .getDeviceContacts()
            .flatMap { deviceContacts ->
                mergeDeviceContactsWithLocal(
                    localContacts = localContacts,
                    filterOutSystemDuplicates = filterOutDoNotShowContacts,
                    deviceContacts = deviceContacts
                )
            }
    }

    companion object
}
