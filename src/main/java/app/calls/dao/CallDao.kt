/*
 * Declares the Room data-access interface for the local call table: inserting and updating
 * CallInfoDTO rows, single-row lookups, counts, a soft-delete flag, a sync flag, and joined reads
 * that attach contact columns to each call through contact_number. Room generates the
 * implementation. Methods returning Single, Completable or Observable do their work when
 * subscribed; the others run synchronously on the calling thread. Deletion is normally soft:
 * deleted is set to 1 and most reads filter on deleted = 0, though the uuid, oldest/latest and
 * unsynced lookups do not. For syncing, a caller reads rows with getUnsyncedCalls, uploads them,
 * then passes their uuids to markCallsSynced.
 */
package app.calls.dao

import ai.sync.calls.calls.data.local.CallInfoDTO
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Room matches result columns to the fields of the return type by name. The AS aliases in the
 * joined queries therefore decide which field of ExtendedCall, LocalCallDto, CallIdDTO or
 * ContactLastCallDto each value lands in.
 */
@Dao
interface CallDao {
    /**
     * With REPLACE, a row that collides on the primary key or a unique index is deleted and the
     * new row inserted, so every column is overwritten rather than merged. The Single emits one
     * row id per input element, in input order; an empty list emits an empty list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCalls(calls: List<CallInfoDTO>): Single<List<Long>>

    /**
     * Same replace-on-conflict behaviour as insertCalls, but blocking and without returned ids.
     * Room rejects it on the main thread unless main-thread queries were enabled on the database.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCallList(calls: List<CallInfoDTO>)

    /**
     * Inserts or replaces one row and emits its SQLite row id once subscribed.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCall(calls: CallInfoDTO): Single<Long>

    /**
     * Rows are matched by primary key. If no stored row has that key, nothing changes and no error
     * is raised. This runs synchronously.
     */
    @Update
    fun updateCall(call: CallInfoDTO)

    /**
     * No deleted filter, so a soft-deleted call is still returned. When no row has this uuid,
     * Room's Single fails with EmptyResultSetException instead of emitting null.
     */
    @Query("SELECT * FROM call WHERE uuid = :uuid")
    @Transaction
    fun getCallByUuid(uuid: String): Single<CallInfoDTO>

    /**
     * Soft-deleted rows take part, so the result can be a deleted call. The Single fails with
     * EmptyResultSetException on an empty table. Among calls sharing the smallest call_date, which
     * one is returned is unspecified.
     */
    @Query("SELECT  * FROM call ORDER BY call_date ASC LIMIT 1")
    fun getOldestCall(): Single<CallInfoDTO>

    /** Every stored call, soft-deleted ones too. */
    @Query("SELECT * FROM call")
    fun getAllCallList(): Single<List<CallInfoDTO>>

    /**
     * Mirror of getOldestCall with descending order: the newest call_date wins, deleted rows
     * included, and an empty table fails the Single.
     */
    @Query("SELECT  * FROM call ORDER BY call_date DESC LIMIT 1")
    fun getLatestCall(): Single<CallInfoDTO>

    /**
     * Matching is exact against normalized_phone, so the caller must pass the number in that
     * stored form. Example: calls at dates 100 and 250, with the 250 row soft-deleted, emit the
     * 100 row. If no live call exists, the Single fails.
     */
    @Query(
        "\n        SELECT  * FROM call \n        WHERE deleted = 0 AND normalized_phone = :phoneNumber\n        ORDER BY call_date DESC LIMIT 1"
    )
    /**
     * The leading newline and indentation inside the SQL string are whitespace only and do not
     * affect the query.
     */
    fun getLatestCallForNumber(phoneNumber: String): Single<CallInfoDTO>


    @RawQuery
    @Transaction
    fun rawQueryCallList(query: SupportSQLiteQuery): Single<List<ExtendedCall>>

    /**
     * Same signature and mapping as rawQueryCallList; only the SupportSQLiteQuery passed in
     * decides what this returns.
     */
    @RawQuery
    @Transaction
    fun rawQueryCallDetailList(query: SupportSQLiteQuery): Single<List<ExtendedCall>>

    /**
     * Identical in shape to the two methods above; the query object alone determines which rows
     * and columns come back.
     */
    @RawQuery
    @Transaction
    fun rawQueryCallDetails(query: SupportSQLiteQuery): Single<List<ExtendedCall>>

    /**
     * The raw SQL must produce the columns of ExtendedAggregatedCall rather than ExtendedCall. Its
     * grouping and aggregates come wholly from the caller.
     */
    @RawQuery
    @Transaction
    fun rawQueryCallSummaries(query: SupportSQLiteQuery): Single<List<ExtendedAggregatedCall>>


    /**
     * Both date bounds are inclusive: with startDate 1000 and endDate 2000, a call at 2000 is
     * returned and one at 2001 is not. Room expands the phones list into one bound parameter per
     * element. An empty list matches nothing, and a very long one can exceed SQLite's
     * bound-parameter limit. LIMIT -1 means no limit in SQLite. Soft-deleted calls are not
     * filtered out. Only four columns are selected, enough to fill CallIdDTO.
     */
    @Transaction
    @Query(
        "\n        SELECT \n            call.normalized_phone AS normalized_phone,\n            call.duration AS duration,\n            call.type AS type,\n            call.call_date AS call_date\n        FROM call\n        WHERE call.call_date >= :startDate AND call.call_date <= :endDate AND call.normalized_phone IN (:phones)\n        ORDER BY call_date DESC LIMIT -1\n    "
    )
    fun getCallsBetweenForPhones(startDate: Long, endDate: Long, phones: List<String>): Single<List<CallIdDTO>>

    /**
     * Runs synchronously and returns a plain Int. Unlike countCallsForPhone it does not exclude
     * soft-deleted rows. A phone listed twice is not counted twice, because IN tests membership.
     */
    @Query("SELECT COUNT(normalized_phone)  FROM call WHERE normalized_phone IN (:phones)")
    fun countCallsForPhones(phones: List<String>): Int

    /**
     * Counts only live calls whose normalized_phone equals the argument exactly. A number with no
     * calls yields 0 rather than an error.
     */
    @Query("SELECT count(*) FROM call WHERE deleted = 0 AND normalized_phone = :phone")
    fun countCallsForPhone(phone: String): Single<Int>

    /**
     * The inner join counts a call once for each contact_number row of this contact that carries
     * the call's phone. A contact with no numbers, or an unknown uuid, yields 0.
     */
    @Query("SELECT count(*) FROM call\n         JOIN contact_number ON call.normalized_phone = contact_number.phone\n         WHERE deleted = 0 AND contact_number.contact_uuid = :contactUuid")
    fun countCallsForContact(contactUuid: String): Single<Int>

    /**
     * Soft-deleted rows are excluded, so this can be lower than the size of getAllCallList.
     */
    @Query("SELECT count(*) FROM call WHERE deleted = 0")
    fun count(): Single<Int>

    /**
     * A hard delete of every row, including unsynced and soft-deleted ones. It runs synchronously
     * on the calling thread.
     */
    @Query("DELETE FROM call")
    fun deleteAll()


    /**
     * The left joins keep a call that matches no contact, leaving the contact_ and caller_ columns
     * null. If the phone matches several contact_number rows, several rows come back and Room maps
     * only the first. The WHERE uses the call_uuid alias of call.uuid, and there is no deleted
     * filter. The call_, contact_ and caller_ prefixes keep same-named columns of the two tables
     * apart.
     */
    @Transaction
    @Query(
        "\n                    \n                    SELECT\n                          call.uuid AS call_uuid ,\n                          call.thumbnail AS call_thumbnail,\n                          call.job_title AS call_job_title,\n                          call.duration AS call_duration,\n                          call.name AS call_name,\n                          call.formatte_phone AS call_formatte_phone,\n                          call.normalized_phone AS call_normalized_phone,\n                          call.phone_number AS call_phone_number,\n                          call.type AS call_type,\n                          call.call_date AS call_date,\n                          call.attr_not_show AS call_attr_not_show,\n                          call.sim_subscription_id AS call_sim_subscription_id,\n                          call.sim_number AS call_sim_number,\n                          call.created_at AS call_created_at,\n                          call.updated_at AS call_updated_at,\n                          call.sync_status AS call_sync_status,\n                          call.is_synced AS call_is_synced,\n                          contact.uuid AS contact_uuid,\n                          contact.anchor_contact_id AS contact_anchor_uuid,\n                          contact.workspace_id AS contact_workspace_id,\n                          contact.pending_action AS contact_pending_action,\n                          contact.job_title AS caller_job_title,\n                          contact.name AS caller_name,\n                          contact.attr_not_show AS caller_do_not_show,\n                          contact.is_archived AS caller_is_archived,\n                          contact.thumbnail AS caller_thumbnail,\n                          contact.big_spammer AS caller_big_spammer,\n                          contact.spam AS caller_spam,\n                          contact.suggestion_name AS caller_suggestion_name,\n                          contact.suggestion_job_title AS caller_suggestion_job_title_name,\n                          contact.attrs_spammer AS caller_attrs_spammer\n                    FROM\n                          call\n                          LEFT JOIN contact_number ON call.normalized_phone = contact_number.phone\n                          LEFT JOIN contact ON contact.uuid = contact_number.contact_uuid\n\n                    WHERE call_uuid == :uuid\n                    "
    )
    fun getCallDetailByUuid(uuid: String): Single<ExtendedCall>


    /**
     * contact_uuid here is the alias of contact.uuid, so filtering on it drops calls with no
     * matching contact, and the left joins behave like inner joins. In SQLite a negative limit
     * means unlimited, so limit -1 returns every live call, while 0 returns none. Example: limit
     * 20 gives the 20 newest live calls to any of the contact's numbers.
     */
    @Transaction
    @Query(
        "\n                    \n                    SELECT\n                          call.uuid AS call_uuid ,\n                          call.thumbnail AS call_thumbnail,\n                          call.job_title AS call_job_title,\n                          call.duration AS call_duration,\n                          call.name AS call_name,\n                          call.formatte_phone AS call_formatte_phone,\n                          call.normalized_phone AS call_normalized_phone,\n                          call.phone_number AS call_phone_number,\n                          call.type AS call_type,\n                          call.call_date AS call_date,\n                          call.attr_not_show AS call_attr_not_show,\n                          call.sim_subscription_id AS call_sim_subscription_id,\n                          call.sim_number AS call_sim_number,\n                          call.created_at AS call_created_at,\n                          call.updated_at AS call_updated_at,\n                          call.sync_status AS call_sync_status,\n                          call.is_synced AS call_is_synced,\n                          contact.uuid AS contact_uuid,\n                          contact.anchor_contact_id AS contact_anchor_uuid,\n                          contact.workspace_id AS contact_workspace_id,\n                          contact.pending_action AS contact_pending_action,\n                          contact.job_title AS caller_job_title,\n                          contact.name AS caller_name,\n                          contact.attr_not_show AS caller_do_not_show,\n                          contact.is_archived AS caller_is_archived,\n                          contact.thumbnail AS caller_thumbnail,\n                          contact.big_spammer AS caller_big_spammer,\n                          contact.spam AS caller_spam,\n                          contact.suggestion_name AS caller_suggestion_name,\n                          contact.suggestion_job_title AS caller_suggestion_job_title_name,\n                          contact.attrs_spammer AS caller_attrs_spammer\n                    FROM\n                          call\n                          LEFT JOIN contact_number ON call.normalized_phone = contact_number.phone\n                          LEFT JOIN contact ON contact.uuid = contact_number.contact_uuid\n\n                    WHERE deleted == 0 AND contact_uuid = :contactUuid\n                    ORDER BY call_date DESC LIMIT :limit\n                    "
    )
    fun getCallDetailsForContact(limit: Int, contactUuid: String): Single<List<ExtendedCall>>

    /**
     * Same selection and ordering as getCallDetailsForContact, with no LIMIT, so every live call
     * for the contact is emitted, newest first.
     */
    @Transaction
    @Query(
        "\n                    \n                    SELECT\n                          call.uuid AS call_uuid ,\n                          call.thumbnail AS call_thumbnail,\n                          call.job_title AS call_job_title,\n                          call.duration AS call_duration,\n                          call.name AS call_name,\n                          call.formatte_phone AS call_formatte_phone,\n                          call.normalized_phone AS call_normalized_phone,\n                          call.phone_number AS call_phone_number,\n                          call.type AS call_type,\n                          call.call_date AS call_date,\n                          call.attr_not_show AS call_attr_not_show,\n                          call.sim_subscription_id AS call_sim_subscription_id,\n                          call.sim_number AS call_sim_number,\n                          call.created_at AS call_created_at,\n                          call.updated_at AS call_updated_at,\n                          call.sync_status AS call_sync_status,\n                          call.is_synced AS call_is_synced,\n                          contact.uuid AS contact_uuid,\n                          contact.anchor_contact_id AS contact_anchor_uuid,\n                          contact.workspace_id AS contact_workspace_id,\n                          contact.pending_action AS contact_pending_action,\n                          contact.job_title AS caller_job_title,\n                          contact.name AS caller_name,\n                          contact.attr_not_show AS caller_do_not_show,\n                          contact.is_archived AS caller_is_archived,\n                          contact.thumbnail AS caller_thumbnail,\n                          contact.big_spammer AS caller_big_spammer,\n                          contact.spam AS caller_spam,\n                          contact.suggestion_name AS caller_suggestion_name,\n                          contact.suggestion_job_title AS caller_suggestion_job_title_name,\n                          contact.attrs_spammer AS caller_attrs_spammer\n                    FROM\n                          call\n                          LEFT JOIN contact_number ON call.normalized_phone = contact_number.phone\n                          LEFT JOIN contact ON contact.uuid = contact_number.contact_uuid\n\n                    WHERE deleted == 0 AND contact_uuid = :contactUuid\n                     ORDER BY call_date DESC\n                    "
    )
    fun getAllCallDetailsForContact(contactUuid: String): Single<List<ExtendedCall>>

    /**
     * Soft delete: rows stay in the table with deleted set to 1. The Int is the number of rows
     * updated. Example: uuids a, b and x, where x is not stored, returns 2. Rows already marked
     * deleted are matched and counted again. The update runs synchronously.
     */
    @Query("UPDATE call SET deleted = 1 WHERE uuid IN (:uuids)")
    fun markCallsDeleted(uuids: List<String>): Int


    /**
     * The innermost SELECT ranks phones. It inner-joins calls to a contact, keeps calls at or
     * after startDate that are not deleted, whose contact is not flagged by spam or attrs_spammer
     * and whose workspace matches or is null. It then keeps phones with more than popularCount
     * calls and takes the top amount by count. Because NULL != 1 is not true, contacts whose spam
     * or attrs_spammer is NULL are excluded as well. Example: with popularCount 2 and amount 3,
     * counts A=5, E=4, B=3, C=3, D=2 qualify A, E and one of B or C. The outer query then groups
     * all stored calls of those phones, and by SQLite's bare-column rule for MAX each group's
     * columns come from its newest call. Final rows are ordered by that date, not by count.
     */
    @Query(
        "\n            SELECT\n                  call.uuid AS call_uuid ,\n                          call.thumbnail AS call_thumbnail,\n                          call.job_title AS call_job_title,\n                          call.duration AS call_duration,\n                          call.name AS call_name,\n                          call.formatte_phone AS call_formatte_phone,\n                          call.normalized_phone AS call_normalized_phone,\n                          call.phone_number AS call_phone_number,\n                          call.type AS call_type,\n                          call.call_date AS call_date,\n                          call.attr_not_show AS call_attr_not_show,\n                          call.sim_subscription_id AS call_sim_subscription_id,\n                          call.sim_number AS call_sim_number,\n                          call.created_at AS call_created_at,\n                          call.updated_at AS call_updated_at,\n                          call.sync_status AS call_sync_status,\n                          call.is_synced AS call_is_synced,\n                          contact.uuid AS contact_uuid,\n                          contact.anchor_contact_id AS contact_anchor_uuid,\n                          contact.workspace_id AS contact_workspace_id,\n                          contact.pending_action AS contact_pending_action,\n                          contact.job_title AS caller_job_title,\n                          contact.name AS caller_name,\n                          contact.attr_not_show AS caller_do_not_show,\n                          contact.is_archived AS caller_is_archived,\n                          contact.thumbnail AS caller_thumbnail,\n                          contact.big_spammer AS caller_big_spammer,\n                          contact.spam AS caller_spam,\n                          contact.suggestion_name AS caller_suggestion_name,\n                          contact.suggestion_job_title AS caller_suggestion_job_title_name,\n                          contact.attrs_spammer AS caller_attrs_spammer,\n                  MAX(call_date) as max_call_date\n            FROM\n                  call\n                  LEFT JOIN contact_number ON call.normalized_phone = contact_number.phone\n                  LEFT JOIN contact ON contact.uuid = contact_number.contact_uuid\n            WHERE (contact.workspace_id = :workspaceId or contact.workspace_id is null)\n            AND  normalized_phone in (\n                SELECT call_uuid FROM (\n                    (SELECT count(call.normalized_phone) AS call_number, call.normalized_phone as call_uuid FROM call \n                        JOIN contact_number ON call.normalized_phone = contact_number.phone\n                        JOIN contact ON contact.uuid = contact_number.contact_uuid\n                        WHERE call_date >= :startDate AND call.deleted != 1  AND contact.spam != 1 AND contact.attrs_spammer != 1 AND (contact.workspace_id = :workspaceId or contact.workspace_id is null)\n                        GROUP BY call.normalized_phone\n                        HAVING  call_number > :popularCount\n                        ORDER BY call_number DESC\n                        LIMIT :amount)\n                )\n            )\n            GROUP BY normalized_phone\n            ORDER BY call_date DESC        \n    "
    )
    /**
     * startDate is compared directly with call_date. popularCount is an exclusive lower bound on
     * the call count, and amount caps how many phones are ranked.
     */
    fun getPopularCalls(startDate: Int, amount: Int, popularCount: Int, workspaceId: String): Single<List<ExtendedCall>>

    /**
     * Same ranking and one-row-per-phone grouping as getPopularCalls, plus a filter on the
     * contact's attr_not_show, with notShow bound by Room as 1 or 0. The filter applies only after
     * ranking, so a phone can take one of the amount slots and then be dropped, leaving fewer than
     * amount rows.
     */
    @Query(
        "\n            SELECT\n                  call.uuid AS call_uuid ,\n                          call.thumbnail AS call_thumbnail,\n                          call.job_title AS call_job_title,\n                          call.duration AS call_duration,\n                          call.name AS call_name,\n                          call.formatte_phone AS call_formatte_phone,\n                          call.normalized_phone AS call_normalized_phone,\n                          call.phone_number AS call_phone_number,\n                          call.type AS call_type,\n                          call.call_date AS call_date,\n                          call.attr_not_show AS call_attr_not_show,\n                          call.sim_subscription_id AS call_sim_subscription_id,\n                          call.sim_number AS call_sim_number,\n                          call.created_at AS call_created_at,\n                          call.updated_at AS call_updated_at,\n                          call.sync_status AS call_sync_status,\n                          call.is_synced AS call_is_synced,\n                          contact.uuid AS contact_uuid,\n                          contact.anchor_contact_id AS contact_anchor_uuid,\n                          contact.workspace_id AS contact_workspace_id,\n                          contact.pending_action AS contact_pending_action,\n                          contact.job_title AS caller_job_title,\n                          contact.name AS caller_name,\n                          contact.attr_not_show AS caller_do_not_show,\n                          contact.is_archived AS caller_is_archived,\n                          contact.thumbnail AS caller_thumbnail,\n                          contact.big_spammer AS caller_big_spammer,\n                          contact.spam AS caller_spam,\n                          contact.suggestion_name AS caller_suggestion_name,\n                          contact.suggestion_job_title AS caller_suggestion_job_title_name,\n                          contact.attrs_spammer AS caller_attrs_spammer,\n                  MAX(call_date) as max_call_date\n            FROM\n                  call\n                  LEFT JOIN contact_number ON call.normalized_phone = contact_number.phone\n                  LEFT JOIN contact ON contact.uuid = contact_number.contact_uuid\n            WHERE  (contact.workspace_id = :workspaceId or contact.workspace_id is null)\n            AND   normalized_phone in (\n                SELECT call_uuid FROM (\n                    (SELECT count(call.normalized_phone) AS call_number, call.normalized_phone as call_uuid FROM call \n                        JOIN contact_number ON call.normalized_phone = contact_number.phone\n                        JOIN contact ON contact.uuid = contact_number.contact_uuid\n                        WHERE call_date >= :startDate AND call.deleted != 1  AND contact.spam != 1 AND contact.attrs_spammer != 1 AND (contact.workspace_id = :workspaceId or contact.workspace_id is null)\n                        GROUP BY call.normalized_phone\n                        HAVING  call_number > :popularCount\n                        ORDER BY call_number DESC\n                        LIMIT :amount)\n                )\n            ) AND caller_do_not_show = :notShow \n            GROUP BY normalized_phone\n            ORDER BY call_date DESC        \n    "
    )
    fun getPopularCallDetails(
        startDate: Int,
        amount: Int,
        popularCount: Int,
        notShow: Boolean,
        workspaceId: String
    ): Single<List<ExtendedCall>>


    /**
     * The default -1 becomes LIMIT -1, which SQLite treats as unlimited. Soft-deleted rows are
     * included, so deletions are picked up as unsynced too. Rows come newest first, so a positive
     * limit selects the most recent pending calls.
     */
    @Query(
        "SELECT * from call WHERE is_synced = 0 ORDER BY call_date DESC LIMIT :limit"
    )
    fun getUnsyncedCalls(limit: Int = -1): Single<List<CallInfoDTO>>

    /**
     * Sets both sync_status and is_synced, which removes the rows from getUnsyncedCalls. It should
     * be subscribed only after an upload succeeds; marking earlier would leave calls that failed
     * to upload flagged as synced and never read again. Uuids that are not stored are ignored.
     */
    @Query("UPDATE call SET sync_status=1, is_synced = 1 WHERE uuid IN (:uuids)")
    fun markCallsSynced(uuids: List<String>): Completable

    /**
     * OFFSET 1 skips the newest live call for the number. Example: calls at 300, 200 and 100
     * return the 200 row. With fewer than two live calls, the Single fails with
     * EmptyResultSetException. No contact join and no SIM columns are selected, so only the listed
     * call columns reach LocalCallDto.
     */
    @Query(
        "\n            SELECT\n                          call.uuid AS call_uuid ,\n                          call.thumbnail AS call_thumbnail,\n                          call.job_title AS call_job_title,\n                          call.duration AS call_duration,\n                          call.name AS call_name,\n                          call.formatte_phone AS call_formatte_phone,\n                          call.normalized_phone AS call_normalized_phone,\n                          call.phone_number AS call_phone_number,\n                          call.type AS call_type,\n                          call.call_date AS call_date,\n                          call.attr_not_show AS call_attr_not_show,\n                          call.created_at AS call_created_at,\n                          call.updated_at AS call_updated_at,\n                          call.sync_status AS call_sync_status,\n                          call.is_synced AS call_is_synced,\n                          \"\" AS contact_uuid\n                    FROM\n                          call\n            WHERE deleted = 0 AND normalized_phone = :phoneNumber\n            ORDER BY call_date DESC\n            LIMIT 1 OFFSET 1\n                    "
    )
    /**
     * phoneNumber is compared exactly with normalized_phone, as in getLatestCallForNumber.
     */
    fun getSecondLatestCall(phoneNumber: String): Single<LocalCallDto>


    /**
     * Only live calls that resolve to a contact are returned, newest first. Pages are cut by
     * position: offset 40 with limit 20 yields rows 41 to 60. A call whose phone maps to several
     * contact_number rows occupies several positions, and rows inserted between page loads shift
     * later pages.
     */
    @Query(
        "\n                    \n                    SELECT\n                          call.uuid AS call_uuid ,\n                          call.thumbnail AS call_thumbnail,\n                          call.job_title AS call_job_title,\n                          call.duration AS call_duration,\n                          call.name AS call_name,\n                          call.formatte_phone AS call_formatte_phone,\n                          call.normalized_phone AS call_normalized_phone,\n                          call.phone_number AS call_phone_number,\n                          call.type AS call_type,\n                          call.call_date AS call_date,\n                          call.attr_not_show AS call_attr_not_show,\n                          call.sim_subscription_id AS call_sim_subscription_id,\n                          call.sim_number AS call_sim_number,\n                          call.created_at AS call_created_at,\n                          call.updated_at AS call_updated_at,\n                          call.sync_status AS call_sync_status,\n                          call.is_synced AS call_is_synced,\n                          contact.uuid AS contact_uuid,\n                          contact.anchor_contact_id AS contact_anchor_uuid,\n                          contact.workspace_id AS contact_workspace_id,\n                          contact.pending_action AS contact_pending_action,\n                          contact.job_title AS caller_job_title,\n                          contact.name AS caller_name,\n                          contact.attr_not_show AS caller_do_not_show,\n                          contact.is_archived AS caller_is_archived,\n                          contact.thumbnail AS caller_thumbnail,\n                          contact.big_spammer AS caller_big_spammer,\n                          contact.spam AS caller_spam,\n                          contact.suggestion_name AS caller_suggestion_name,\n                          contact.suggestion_job_title AS caller_suggestion_job_title_name,\n                          contact.attrs_spammer AS caller_attrs_spammer\n                    FROM\n                          call\n                          LEFT JOIN contact_number ON call.normalized_phone = contact_number.phone\n                          LEFT JOIN contact ON contact.uuid = contact_number.contact_uuid\n\n                    WHERE deleted == 0 AND contact.uuid is not null\n                    ORDER BY call_date DESC LIMIT :limit OFFSET :offset\n                    "
    )
    @Transaction
    fun getCallDetailsPage(offset: Int, limit: Int): Single<List<ExtendedCall>>

    /**
     * The query starts from contact and left-joins calls, so a contact with no calls still appears
     * with a null last_call_date. SQLite sorts such rows last under DESC. Contacts whose
     * pending_action is 'remove' are left out; a null pending_action is kept. By SQLite's rule for
     * bare columns beside MAX, sim_subscription_id comes from the newest call. Soft-deleted calls
     * count toward the date, and uuids not in the table produce no row.
     */
    @Query(
        "\n        \n          SELECT\n\t\t\tcontact.uuid AS contact_uuid,\n            call.sim_subscription_id AS sim_subscription_id,\n\t\t\tMAX(call.call_date) AS last_call_date\n        FROM\t\n\t\t\tcontact \n\t\t    LEFT JOIN contact_number ON contact.uuid = contact_number.contact_uuid\n\t\t    LEFT JOIN call ON contact_number.phone = call.normalized_phone\n\n        WHERE contact_uuid IN (:contactUuids) AND (contact.pending_action IS NULL OR  contact.pending_action != 'remove')  \n        GROUP BY contact.uuid \t\n        ORDER BY last_call_date DESC\n    "
    )
    /**
     * The order of contactUuids has no effect on the result order, which follows last_call_date
     * only.
     */
    fun getLastCallDatesForContacts(contactUuids: List<String>): Single<List<ContactLastCallDto>>


    /**
     * The query starts from the board items of one column: tag_uuid aliases
     * collab_tag_board_column.uuid, so the filter keeps only items in that column. It yields one
     * row per contact, with the newest call date across all its numbers and, by the bare-column
     * rule, that call's SIM id. As an Observable, Room re-runs the query and emits a fresh list
     * whenever any of the five tables it reads changes, and the stream does not complete on its
     * own.
     */
    @Query(
        "\n        \n     SELECT\n\t\t\tcontact.uuid AS contact_uuid,\n            collab_tag_board_column.uuid AS tag_uuid,\n\t\t    collab_tag_board_column.title AS tag,\n            call.sim_subscription_id AS sim_subscription_id,\n\t\t\tMAX(call.call_date) AS last_call_date\n FROM\t\n\t\t\tcollab_tag_board_item\n            LEFT JOIN collab_tag_board_column ON collab_tag_board_item.column_uuid = collab_tag_board_column.uuid\n\t\t\tLEFT JOIN contact ON collab_tag_board_item.contact_uuid = contact.uuid\n\t\t    LEFT JOIN contact_number ON contact.uuid = contact_number.contact_uuid\n\t\t    LEFT JOIN call ON contact_number.phone = call.normalized_phone\n\n        WHERE  tag_uuid =:tagUuid AND (contact.pending_action IS NULL OR  contact.pending_action != 'remove') \n\t    GROUP BY contact.uuid \n        ORDER BY last_call_date DESC\n    "
    )
    /**
     * Each emission is a complete list, not a diff. A contact with no calls still appears, with a
     * null date sorted last.
     */
    fun observeLastCallsByTag(tagUuid:String): Observable<List<ContactLastCallDto>>


    /**
     * Same ranking, grouping and attr_not_show filter as getPopularCallDetails. As an Observable
     * it re-runs and emits a fresh list whenever call, contact_number or contact changes. Since
     * startDate is fixed at subscription, the window does not move forward by itself.
     */
    @Query(
        "\n            SELECT\n                  call.uuid AS call_uuid ,\n                          call.thumbnail AS call_thumbnail,\n                          call.job_title AS call_job_title,\n                          call.duration AS call_duration,\n                          call.name AS call_name,\n                          call.formatte_phone AS call_formatte_phone,\n                          call.normalized_phone AS call_normalized_phone,\n                          call.phone_number AS call_phone_number,\n                          call.type AS call_type,\n                          call.call_date AS call_date,\n                          call.attr_not_show AS call_attr_not_show,\n                          call.sim_subscription_id AS call_sim_subscription_id,\n                          call.sim_number AS call_sim_number,\n                          call.created_at AS call_created_at,\n                          call.updated_at AS call_updated_at,\n                          call.sync_status AS call_sync_status,\n                          call.is_synced AS call_is_synced,\n                          contact.uuid AS contact_uuid,\n                          contact.anchor_contact_id AS contact_anchor_uuid,\n                          contact.workspace_id AS contact_workspace_id,\n                          contact.pending_action AS contact_pending_action,\n                          contact.job_title AS caller_job_title,\n                          contact.name AS caller_name,\n                          contact.attr_not_show AS caller_do_not_show,\n                          contact.is_archived AS caller_is_archived,\n                          contact.thumbnail AS caller_thumbnail,\n                          contact.big_spammer AS caller_big_spammer,\n                          contact.spam AS caller_spam,\n                          contact.suggestion_name AS caller_suggestion_name,\n                          contact.suggestion_job_title AS caller_suggestion_job_title_name,\n                          contact.attrs_spammer AS caller_attrs_spammer,\n                  MAX(call_date) as max_call_date\n            FROM\n                  call\n                  LEFT JOIN contact_number ON call.normalized_phone = contact_number.phone\n                  LEFT JOIN contact ON contact.uuid = contact_number.contact_uuid\n                WHERE (contact.workspace_id = :workspaceId or contact.workspace_id is null)\n                AND normalized_phone in (\n                    SELECT call_uuid FROM (\n                    (SELECT count(call.normalized_phone) AS call_number, call.normalized_phone as call_uuid FROM call \n                        JOIN contact_number ON call.normalized_phone = contact_number.phone\n                        JOIN contact ON contact.uuid = contact_number.contact_uuid\n                        WHERE call_date >= :startDate AND call.deleted != 1  AND contact.spam != 1 AND contact.attrs_spammer != 1 and (contact.workspace_id = :workspaceId or contact.workspace_id is null)\n                        GROUP BY call.normalized_phone\n                        HAVING  call_number > :popularCount\n                        ORDER BY call_number DESC\n                        LIMIT :amount)\n                )\n            ) AND caller_do_not_show = :notShow \n            GROUP BY normalized_phone\n            ORDER BY call_date DESC        \n    "
    )
    /**
     * The inner ranking filter here is written with a lowercase and. SQL keywords are
     * case-insensitive, so this behaves the same as the other popular-call queries.
     */
    fun observePopularCallDetails(
        startDate: Int,
        amount: Int,
        popularCount: Int,
        notShow: Boolean,
        workspaceId: String
    ): Observable<List<ExtendedCall>>

    /**
     * The Observable counterpart of getPopularCalls, with no attr_not_show filter. It emits on
     * subscription and again after each change to call, contact_number or contact, keeping the
     * ranking parameters fixed for the life of the stream.
     */
    @Query(
        "\n            SELECT\n                  call.uuid AS call_uuid ,\n                          call.thumbnail AS call_thumbnail,\n                          call.job_title AS call_job_title,\n                          call.duration AS call_duration,\n                          call.name AS call_name,\n                          call.formatte_phone AS call_formatte_phone,\n                          call.normalized_phone AS call_normalized_phone,\n                          call.phone_number AS call_phone_number,\n                          call.type AS call_type,\n                          call.call_date AS call_date,\n                          call.attr_not_show AS call_attr_not_show,\n                          call.sim_subscription_id AS call_sim_subscription_id,\n                          call.sim_number AS call_sim_number,\n                          call.created_at AS call_created_at,\n                          call.updated_at AS call_updated_at,\n                          call.sync_status AS call_sync_status,\n                          call.is_synced AS call_is_synced,\n                          contact.uuid AS contact_uuid,\n                          contact.anchor_contact_id AS contact_anchor_uuid,\n                          contact.workspace_id AS contact_workspace_id,\n                          contact.pending_action AS contact_pending_action,\n                          contact.job_title AS caller_job_title,\n                          contact.name AS caller_name,\n                          contact.attr_not_show AS caller_do_not_show,\n                          contact.is_archived AS caller_is_archived,\n                          contact.thumbnail AS caller_thumbnail,\n                          contact.big_spammer AS caller_big_spammer,\n                          contact.spam AS caller_spam,\n                          contact.suggestion_name AS caller_suggestion_name,\n                          contact.suggestion_job_title AS caller_suggestion_job_title_name,\n                          contact.attrs_spammer AS caller_attrs_spammer,\n                  MAX(call_date) as max_call_date\n            FROM\n                  call\n                  LEFT JOIN contact_number ON call.normalized_phone = contact_number.phone\n                  LEFT JOIN contact ON contact.uuid = contact_number.contact_uuid\n            WHERE  (contact.workspace_id = :workspaceId or contact.workspace_id is null)\n            AND  normalized_phone in (\n                SELECT call_uuid FROM (\n                    (SELECT count(call.normalized_phone) AS call_number, call.normalized_phone as call_uuid FROM call \n                        JOIN contact_number ON call.normalized_phone = contact_number.phone\n                        JOIN contact ON contact.uuid = contact_number.contact_uuid\n                        WHERE call_date >= :startDate AND call.deleted != 1  AND contact.spam != 1 AND contact.attrs_spammer != 1 AND (contact.workspace_id = :workspaceId or contact.workspace_id is null)\n                        GROUP BY call.normalized_phone\n                        HAVING  call_number > :popularCount\n                        ORDER BY call_number DESC\n                        LIMIT :amount)\n                )\n            )\n            GROUP BY normalized_phone\n            ORDER BY call_date DESC        \n    "
    )
    /**
     * Parameters mean the same as in getPopularCalls. To change the window or thresholds, dispose
     * this stream and subscribe a new one.
     */
    fun observePopularCalls(startDate: Int, amount: Int, popularCount: Int, workspaceId: String): Observable<List<ExtendedCall>>

}
