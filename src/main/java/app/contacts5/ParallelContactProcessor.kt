/*
 * Maps server contacts to ContactItem rows in parallel on the shared pool. It first syncs the
 * cache with the device contact list, then splits the contacts into chunks of 1200. Each chunk is
 * mapped and filtered on the pool, and the chunk lists are joined into one. The emptiness flag is
 * read once, so every chunk takes the same cache path.
 */
package app.contacts5

import app.analytics.logTimeSingle
import contact2.Contact
import contacts2.SimpleDeviceContact
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

class ParallelContactProcessor(
    private val executor: ExecutorHolder,
    private val contactItemMapper: ContactItemMapper
) {

    /**
     * Refresh runs first so that a changed device list clears the cache before emptiness is
     * checked.
     */
    private fun syncCacheAndCheckEmpty(deviceContacts: List<SimpleDeviceContact>): Boolean {
        contactItemMapper.cache.refreshIfChanged(deviceContacts)
        return contactItemMapper.cache.isEmpty()
    }

    private fun processChunk(
        contacts: List<Contact>,
        chunkSize: Int,
        scheduler: Scheduler,
        deviceContacts: List<SimpleDeviceContact>,
        filterOutDoNotShowContacts: Boolean,
        isCacheEmpty: Boolean
    ): Single<List<ContactItem>> {
        // With 3000 contacts and chunk size 1200 there are chunks of 1200, 1200 and 600, each
        // subscribed on the scheduler.
        return Observable
            .fromIterable(contacts.chunked(chunkSize))

            .flatMap { chunk ->
                Observable
                    .just(chunk)
                    .subscribeOn(scheduler)
                    .map { chunkItem: List<Contact> ->
                        contactItemMapper.toContactItems(
                            chunkItem,
                            deviceContacts,
                            isCacheEmpty
                        )
                    }
                    .map { chunkContactItems: List<ContactItem> ->
                        chunkContactItems.filter {
                            // Do-not-show contacts are dropped only when filtering is requested.
                            if (filterOutDoNotShowContacts && it.isDoNotShowContact) false else true
                        }
                    }
            }
            .reduce { list1: List<ContactItem>, list2: List<ContactItem> -> list1 + list2 }
            .toSingle(emptyList())
    }

    fun processContacts(
        deviceContacts: List<SimpleDeviceContact>,
        contacts: List<Contact>,
        filterOutDoNotShowContacts: Boolean
    ): Single<List<ContactItem>> {

        val scheduler = Schedulers.from(executor.executor)

        // fromCallable defers the cache sync until subscription.
        return Single
            .fromCallable { syncCacheAndCheckEmpty(deviceContacts) }
            .flatMap { isEmptyCache ->
                processChunk(
                    contacts,
                    1200,
                    scheduler,
                    deviceContacts,
                    filterOutDoNotShowContacts,
                    isEmptyCache
                )
            }
            .logTimeSingle("CONTACTS", "processContactsInParallel")
    }

}
