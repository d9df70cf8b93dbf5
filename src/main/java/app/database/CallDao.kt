/*
 * Declares the data access contract for stored calls. Every read returns an RxJava Single that
 * emits once, observeTagCalls and observeRecentCalls return an Observable that can emit many lists
 * over time, and writes return Completable. The one exception is insertCallInfos, which returns
 * nothing, so its work is done during the call itself rather than on subscription.
 */
package app.database

import ai.sync.calls.calls.data.local.CallInfoDTO

import app.lanvorix.CallInfo
import app.lanvorix.CallInfoId
import app.lanvorix.CallType
import app.lanvorix.ContactLastCallInfo
import app.lanvorix.LocalCall
import app.calls.query.CallFilterQuery
import app.calls.query.CallSearchQuery
import com.gojuno.koptional.Optional as Optional2

import io.reactivex.Completable
import io.reactivex.Single

interface CallDao {
    /**
     * Only timestamp, limit and workspaceId are required, and every other filter defaults to null.
     * SIM subscription ids and normalized phones are given as separate lists for each of two SIMs.
     */
    fun getPastCalls(timestamp: Long, maxTimestamp: Long? = null, limit: Int
                     , callType: CallType? = null, sim1SubscriptionIds: List<Int>? = null
                     , sim1NormalizedPhone: List<String>? = null, sim2SubscriptionIds: List<Int>? = null
                     , sim2NormalizedPhone: List<String>? = null, isIncoming: Boolean? = null,
                     workspaceId: String
    ): Single<List<LocalCall>>

    /**
     * Takes exactly the same parameters and defaults as getPastCalls, so a caller can switch
     * between the two without changing its arguments.
     */
    fun getPreviousCalls(timestamp: Long, maxTimestamp: Long? = null, limit: Int
                         , callType: CallType? = null, sim1SubscriptionIds: List<Int>? = null
                         , sim1NormalizedPhone: List<String>? = null, sim2SubscriptionIds: List<Int>? = null
                         , sim2NormalizedPhone: List<String>? = null, isIncoming: Boolean? = null,
                         workspaceId: String
    ): Single<List<LocalCall>>

    fun getAllCalls(): Single<List<CallInfo>>

    /** The stored calls not yet sent to the server, newest first. */
    fun getNotSyncedCalls(): Single<List<CallInfo>>

    fun getFirstCall(): Single<CallInfo>

    fun getLastCall(): Single<CallInfo>

    fun setCall(call: CallInfo): Completable

    fun updateCall(call: CallInfo): Completable

    fun insertCalls(items: List<CallInfo>): Completable

    fun updateCalls(calls: List<CallInfo>): Completable

    /**
     * Fully qualified Observable, as opposed to the imported Single, because only Single and
     * Completable are imported in this file.
     */
    fun observeTagCalls(tagUuid: String): io.reactivex.Observable<List<ContactLastCallInfo>>

    fun searchCalls(query: CallSearchQuery, workspaceId: String): Single<List<LocalCall>>

    fun filterCalls(query: CallFilterQuery, workspaceId: String): Single<List<LocalCall>>

    fun deleteCalls(callUuids: List<String>): Completable

    fun deleteCallsByUuids(uuids: List<String>): Completable

    fun observeRecentCalls(startDate: Long, amount: Int, filterOutDoNotShowContacts: Boolean) : io.reactivex.Observable<List<LocalCall>>

    fun getCallsPage(startDate: Long, amount: Int, count: Int, filterOutDoNotShowContacts: Boolean) : Single<List<LocalCall>>

    fun getContactCallsLimited(limit: Int, contactUuid: String): Single<List<LocalCall>>

    fun getCallByUuid(uuid: String): Single<CallInfo>

    fun getContactByUuid(uuid: String): Single<LocalCall>

    fun getContactByPhone(phoneNumber: String): Single<LocalCall?>

    fun insertCallInfos(callInfos: List<CallInfoDTO>)

    fun getLastCallByPhone(phone: String): Single<CallInfo>

    fun countCallsByPhone(phone: String): Single<Int>

    fun countCallsByPhones(phones: List<String>): Single<Int>

    /**
     * Both the list inside the Single and its elements are typed separately from the other
     * queries: the list itself is declared nullable.
     */
    fun getCallStatistics(startDate: Long, endDate: Long, phones: List<String>): Single<List<CallInfoId>?>

    fun countCallsByContact(contactUuid: String): Single<Int>

    fun updateCallDuration(callUuid: String, duration: Int): Completable

    fun deleteContactCalls(contactUuid: String): Completable

    /**
     * Despite the observe prefix this returns a Single, so a subscriber gets one Optional and then
     * completion, not later changes.
     */
    fun observeContactHistory(contactUuid: String): Single<Optional2<ContactLastCallInfo>>
}
