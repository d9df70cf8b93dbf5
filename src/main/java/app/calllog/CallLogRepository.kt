/*
 * Declares reactive call log queries that each emit one list of calls: all, since a time, most
 * recent, or by phone number.
 */
package app.calllog

import app.lanvorix.DeviceCallInfo
import io.reactivex.Single

/**
 * Interface for accessing device call log data
 */
interface CallLogRepository {
    fun getAllCalls(): Single<List<DeviceCallInfo>>
    fun getCallsSince(date: Long): Single<List<DeviceCallInfo>>
    fun getRecentCalls(limit: Int): Single<List<DeviceCallInfo>>
    fun getCallsByPhone(phone: String, limit: Int): Single<List<DeviceCallInfo>>
}
