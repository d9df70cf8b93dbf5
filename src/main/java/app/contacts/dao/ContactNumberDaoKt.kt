/*
 * Looks up phone rows for any number of phone strings by splitting long lists into separate
 * findByPhones queries.
 */
package app.contacts.dao

import ai.sync.calls.common.data.contacts.local.ContactNumberDTO
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource

fun ContactNumberDao.getContactNumbersChunked(phones: List<String>): Single<List<ContactNumberDTO>> {

    // For 2000 phones this runs chunks of 999, 999 and 2 and concatenates the results in the order
    // they finish; 999 or fewer, empty included, go to one query.
    return if (phones.size > 999) {
        // split request into chunks of at most 999 phones and merge the results
        Observable.fromIterable(phones.chunked(999))
            .flatMapSingle { chunk -> queryChunk(chunk) }
            .reduce { l, r -> mergeChunks(l, r) }
            .toSingle(emptyList())
    } else {
        findByPhones(phones)
    }
}

private fun ContactNumberDao.queryChunk(chunk: List<String>): SingleSource<List<ContactNumberDTO>> {
    return findByPhones(chunk)
}

private fun mergeChunks(l: List<ContactNumberDTO>, r: List<ContactNumberDTO>) = l + r
