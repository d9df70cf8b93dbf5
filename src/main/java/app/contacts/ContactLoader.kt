/*
 * Turns website contacts into SimpleDeviceContact values away from the calling thread.
 * ContactLoader owns a lazily built fixed thread pool, and loadContacts splits its input, maps
 * each piece through DeviceContactMapper on that pool and concatenates the results into a single
 * list.
 */
package app.contacts

import app.website.Contact
import contacts2.SimpleDeviceContact
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

public class ContactLoader(private val deviceContactsMapper: DeviceContactMapper) {
    public companion object {
        private fun createComputationExecutor(): ExecutorService {
                    val cores = Runtime.getRuntime().availableProcessors()
                    AppLogger.logError("CONTACTS", "contactComputationScheduler: cores = $cores")
                    // One thread more than the core count: 8 cores give 9 threads.
                    return Executors.newFixedThreadPool(cores + 1)
                }
    }

    /**
     * Built on first use, then shared by every loadContacts call on this instance.
     */
    private val contactProcessorExecutor by lazy { createComputationExecutor() }

    // Maps the contacts in chunks of 200 on the contact executor and joins the results.
    public fun loadContacts(contacts: List<Contact>): Single<List<SimpleDeviceContact>> {
        val contactComputationScheduler = Schedulers.from(contactProcessorExecutor)
        // flatMap merges chunks as they finish, so the result may not follow the input order. For
        // 450 contacts the chunks are 200, 200 and 50. With no contacts, reduce emits nothing and
        // toSingle supplies an empty list.
        return Observable.fromIterable(contacts.chunked(200)).flatMap {  Observable.just(it)
                .subscribeOn(contactComputationScheduler)
                .map { chunk -> deviceContactsMapper.mapContacts(chunk) }
        }.reduce(BiFunction<List<SimpleDeviceContact>, List<SimpleDeviceContact>, List<SimpleDeviceContact>> { t1, t2 -> t1 + t2 }).toSingle(emptyList())
    }
}
