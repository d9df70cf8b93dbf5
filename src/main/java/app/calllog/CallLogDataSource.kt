/*
 * Reads the device call log through the content resolver and maps each row into a DeviceCallInfo.
 * Every public query is wrapped in Single.defer, so the READ_CALL_LOG check runs at subscription
 * time, and a missing permission yields an empty list, not an error. Recent and per-phone queries
 * cap results through three helpers: a URI limit parameter, a "LIMIT n" suffix on the sort order
 * below API 26, and Bundle query args on API 26 and up. Rows from every query pass through
 * cursorToCallInfo, which replaces unreadable columns with defaults.
 */
package app.calllog

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.CallLog
import android.provider.ContactsContract
import androidx.core.content.ContextCompat
import app.account2.CursorQueryTask
import app.account2.buildQueryArgs
import app.account2.getIntOrDefault
import app.account2.getIntOrNull
import app.account2.getLongOrNull
import app.account2.getStringOrDefault
import app.account2.getStringOrNull
import app.analytics.logTimeSingle
import app.lanvorix.CallType
import app.lanvorix.DeviceCallInfo
import app.contacts.AppLogger
import io.reactivex.Single

internal class CallLogDataSource(
    private val context: Context
) : CallLogRepository {

    /**
     * Column order is irrelevant here because cursorToCallInfo reads by column name, but every
     * column it reads must be listed.
     */
    private val projection = arrayOf(
        CallLog.Calls.NUMBER,
        CallLog.Calls.CACHED_NAME,
        CallLog.Calls.DURATION,
        CallLog.Calls.TYPE,
        CallLog.Calls.DATE,
        CallLog.Calls.PHONE_ACCOUNT_ID
    )

    override fun getRecentCalls(limit: Int): Single<List<DeviceCallInfo>> {
        // Deferring keeps the permission check and query off the calling thread until
        // subscription, on whatever scheduler the caller picks.
        return Single.defer {
            if (!hasCallLogPermission()) {
                return@defer Single.just(emptyList())
            }

            // With limit 5 below API 26, the query uses a URI carrying the limit parameter 5 and
            // the sort "date DESC LIMIT 5". From API 26 the limit goes only into the query args.
            val uri = callLogUri(limit)
            val sortOrder = limitedSortOrder(limit)
            val callsSingle = Single.fromCallable {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Use cursor query args to support sorting and limiting on API 26+.
                    val queryArgs = buildQueryArgs(selection = null, selectionArgs = null, sortOrder = sortOrder, offset = 0, limit = limit)
                    context.contentResolver.query(uri, projection, queryArgs, null)
                } else {
                    // Either query can return null, for example when the provider is unavailable;
                    // the elvis below turns that into an empty list.
                    context.contentResolver.query(uri, projection, null, null, sortOrder)
                }?.use { cursor ->
                    val result = ArrayList<DeviceCallInfo>(cursor.count)
                    // On an empty cursor moveToFirst fails and isAfterLast is already true, so the
                    // loop adds nothing.
                    cursor.moveToFirst()
                    while (!cursor.isAfterLast) {
                        result.add(cursorToCallInfo(cursor))
                        cursor.moveToNext()
                    }
                    result
                } ?: emptyList()
            }.logTimeSingle("getCallLog", "getCallLog: Total")
            // Sorting and trimming again in memory keeps the result at most `limit` items, newest
            // first, even if the provider ignored every limit hint. A limit of 0 or less returns
            // the list unsorted.
            callsSingle.map { sortAndLimit(limit, it) }
        }
    }

    override fun getCallsByPhone(phone: String, limit: Int): Single<List<DeviceCallInfo>> {
        return Single.defer {
            if (!hasCallLogPermission()) {
                return@defer Single.just(emptyList())
            }

             // The phone goes into a LIKE pattern unchanged, so it matches exactly unless it
             // contains % or _, which act as wildcards. Unlike getRecentCalls, no in-memory sort
             // or trim follows.
             val callsQueryTask = CursorQueryTask(
                 uri = callLogUri(limit),
                 projection = projection,
                 selection = "${CallLog.Calls.NUMBER} LIKE ?",
                 selectionArgs = arrayOf(phone),
                 sortOrder = limitedSortOrder(limit),
                 offset = 0,
                 limit = limit,
                 context = context,
                 mapper = this::cursorToCallInfo,
             )

            return@defer Single.fromCallable(callsQueryTask)
        }
    }

    override fun getCallsSince(date: Long): Single<List<DeviceCallInfo>> {
        return Single.defer {
            if (!hasCallLogPermission()) {
                return@defer Single.just(emptyList())
            }

            // Strictly newer than `date` (epoch millis, matching CallLog DATE), newest first, with
            // no limit.
            val callsQueryTask = CursorQueryTask(
                uri = CallLog.Calls.CONTENT_URI,
                projection = projection,
                selection = "${CallLog.Calls.DATE} > ?",
                selectionArgs = arrayOf(date.toString()),
                sortOrder = dateSortOrder(),
                offset = null,
                limit = null,
                context = context,
                mapper = this::cursorToCallInfo,
            )
            return@defer Single.fromCallable(callsQueryTask)
        }
    }

    override fun getAllCalls(): Single<List<DeviceCallInfo>> {
        return Single.defer {
            if (!hasCallLogPermission()) {
                return@defer Single.just(emptyList())
            }
            val uri = CallLog.Calls.CONTENT_URI
            val sortOrder = dateSortOrder()
            // No logging or sortAndLimit pass here; ordering comes only from the provider's DATE
            // DESC sort.
            return@defer Single.fromCallable {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val queryArgs = buildQueryArgs(selection = null, selectionArgs = null, sortOrder = sortOrder, offset = null, limit = null)
                    context.contentResolver.query(uri, projection, queryArgs, null)
                } else {
                    context.contentResolver.query(uri, projection, null, null, sortOrder)
                }?.use { cursor ->
                    val result = ArrayList<DeviceCallInfo>(cursor.count)
                    cursor.moveToFirst()
                    while (!cursor.isAfterLast) {
                        result.add(cursorToCallInfo(cursor))
                        cursor.moveToNext()
                    }
                    result
                } ?: emptyList()
            }
        }
    }

    private fun cursorToCallInfo(cursor: Cursor): DeviceCallInfo {
        // A missing number becomes an empty string, so `phone` is never null.
        val number = cursor.getStringOrDefault(CallLog.Calls.NUMBER, "")
        val name = cursor.getStringOrNull(CallLog.Calls.CACHED_NAME)
        // Read failures in duration fall back to 0 and a failed date read to null, so one bad row
        // cannot fail the whole query.
        val duration = runCatching { cursor.getIntOrDefault(CallLog.Calls.DURATION, 0) }.getOrDefault(0)
        val typeCode = cursor.getIntOrNull(CallLog.Calls.TYPE)
        // A null type maps to code -1 before lookup in CallType.fromCode.
        val callType = CallType.fromCode(typeCode ?: -1)
        val timestamp = runCatching { cursor.getLongOrNull(CallLog.Calls.DATE) }.getOrNull()
        val simSubscriptionId = cursor.getStringOrNull(CallLog.Calls.PHONE_ACCOUNT_ID)

        return DeviceCallInfo(
            phone = number,
            name = name,
            duration = duration,
            type = callType,
            date = timestamp,
            phoneAccountId = simSubscriptionId
        )
    }

    private fun sortAndLimit(limit: Int, list: List<DeviceCallInfo>): List<DeviceCallInfo> {
        AppLogger.logInfo("CALLS", "getCallLog: " + list.size)
        if (limit > 0) {
            // Calls with a null date count as 0, so they sort after every dated call and are
            // dropped first when trimming.
            return list.sortedByDescending { it.date ?: 0L }.take(limit)
        }
        return list
    }

    private fun dateSortOrder(): String = "${CallLog.Calls.DATE} DESC"

    private fun limitedSortOrder(limit: Int): String {
        // From API 26 the limit travels in query args, so the sort order must stay plain; a
        // "LIMIT" suffix there would duplicate it.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O || limit <= 0) {
            dateSortOrder()
        } else {
            "${dateSortOrder()} LIMIT $limit"
        }
    }

    private fun callLogUri(limit: Int): Uri {
        if (limit <= 0) {
            return CallLog.Calls.CONTENT_URI
        }
        // The limit URI parameter is a hint to the provider; sortAndLimit still enforces the cap
        // for getRecentCalls.
        return CallLog.Calls.CONTENT_URI.buildUpon()
            .appendQueryParameter(ContactsContract.LIMIT_PARAM_KEY, limit.toString())
            .build()
    }

    private fun hasCallLogPermission(): Boolean {
        val permission = Manifest.permission.READ_CALL_LOG
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }
}
