/*
 * Builds raw SQLite queries for Room over the call table, joined through contact_number to
 * contact. There are four query shapes: a per-contact summary list, a filtered call history, and
 * time-keyed pages before or after a moment. Each public builder starts from a fixed SELECT, then
 * appends AND clauses. As it adds each '?' placeholder, it pushes the matching bind value into one
 * args list, so text and values stay in the same order, and it wraps both in SimpleSQLiteQuery.
 * All four drop deleted calls, calls without a matched contact, contacts pending 'remove' and
 * contacts of other workspaces, and all share buildSimFilter for SIM restriction.
 */
package app.calls.dao

import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery

import app.lanvorix.CallType

import app.util2.millisToSeconds

/**
 * Holds no state: every builder makes a new statement string and a new args list on each call.
 */
object CallQueryBuilder {

    /**
     * Turns values into comma-separated literal SQL text, so [3, 7] gives "3, 7". For an empty
     * list reduceOrNull returns null, which becomes "". The values go into the statement text
     * itself and add nothing to the bind arguments.
     */
    private fun joinValues(list: List<Any>): String {
        return list.map { it.toString() }.reduceOrNull { acc: String, s: String -> acc + ", " + s }
            ?: ""
    }

    /**
     * Appends every item to args and returns one placeholder per item, so ["a", "b"] returns "?,
     * ?" and args grows by two. Because args changes at call time, this must run exactly where its
     * placeholders sit in the final statement.
     */
    private fun bindValues(list: List<Any>, args: MutableList<Any>): String {
        args.addAll(list)
        return list.joinToString(", ") { "?" }
    }

    /**
     * Returns "" when all four lists are null or empty. Otherwise it returns " AND ( ... ) ",
     * whose OR-ed parts are a sub-id group, a phone group and a clause for calls with no SIM data.
     * Example: simSubIds [1, 2] and simPhones ["+1"] give ( ( call_sim_subscription_id IN (1, 2) )
     * OR ( call_sim_number IN (?) ) OR (both NULL) ), and "+1" is added to args.
     */
    private fun buildSimFilter(
        simSubIds: List<Int>?,
        simPhones: List<String>?,
        allSimSubIds: List<Int>?,
        allSimPhones: List<String>?,
        args: MutableList<Any>
    ): String {
        // An empty list counts the same as null, so no empty IN () list is ever written.
        val hasSimSubIds = simSubIds != null && simSubIds.isNotEmpty()
        val hasSimPhones = simPhones != null && simPhones.isNotEmpty()
        val hasAllSimSubIds = allSimSubIds != null && allSimSubIds.isNotEmpty()
        val hasAllSimPhones = allSimPhones != null && allSimPhones.isNotEmpty()
        val hasSimSubIdsOrEquals = (hasSimSubIds || hasAllSimSubIds)
        val hasSimPhonesOrEquals = (hasSimPhones || hasAllSimPhones)

        var statement = ""

        if (hasSimSubIdsOrEquals || hasSimPhonesOrEquals) {

            statement += " AND "

            // SIM Filter -- start
            statement += if (hasSimSubIdsOrEquals || hasSimPhonesOrEquals) " ( " else ""
            // SIM Sub id filter - start
            if (hasSimSubIdsOrEquals) {
                statement += " ( "
                if (hasSimSubIds) {
                    // Sub ids are written inline through joinValues, so this group adds nothing to
                    // args.
                    statement += " call_sim_subscription_id IN (${joinValues(simSubIds!!)}) "
                }
                if (hasAllSimSubIds) {
                    // Inside a group the IN and NOT IN tests are OR-ed. For example, simSubIds [1]
                    // with allSimSubIds [1, 2] gives ( IN (1) OR NOT IN (1, 2) ).
                    statement += if (hasSimSubIds) " OR " else ""
                    statement += " call_sim_subscription_id NOT IN (${joinValues(allSimSubIds!!)}) "
                }
                statement += " ) "
            }
            // SIM Sub id filter - end
            if (hasSimPhonesOrEquals) {
                // When a sub-id group exists, the phone group is OR-ed onto it; otherwise the
                // phone group opens on its own.
                statement += if (hasSimSubIdsOrEquals) " OR ( " else " ( "
                if (hasSimPhones) {
                    // Phone numbers are bound, not inlined: simPhones are pushed first, then
                    // allSimPhones, in the order their placeholders appear.
                    statement += " call_sim_number IN (${bindValues(simPhones!!, args)}) "
                }
                if (hasAllSimPhones) {
                    statement += if (hasSimPhones) " OR " else ""
                    statement += " call_sim_number NOT IN (${bindValues(allSimPhones!!, args)}) "
                }
                statement += " ) "
            }
            // Unknown Filter -- start
            statement += " OR (call_sim_subscription_id is NULL AND call_sim_number is NULL) "
            // Unknown Filter -- end
            // SIM Filter -- end
            statement += " ) "
        }
        return statement
    }

    /**
     * Returns one row per contact, ordered by the contact's latest call, newest first. The bind
     * order is notShow, workspaceId, SIM phones, limit, offset, and it matches the placeholder
     * order the builder writes.
     */
    fun buildContactListQuery(
        offset: Int?,
        limit: Int?,
        notShow: Boolean?,
        simSubIds: List<Int>?,
        simPhones: List<String>?,
        allSimSubIds: List<Int>?,
        allSimPhones: List<String>?,
        workspaceId: String
    ): SupportSQLiteQuery {

        // COUNT(contact.uuid) counts the joined call rows for each contact. With MAX as the only
        // min/max aggregate, SQLite takes the bare call_* columns from the row that holds
        // max_call_date, so each row shows the contact's latest call.
        var statement = """
                    SELECT
                          
    call.uuid AS call_uuid ,
                          call.thumbnail AS call_thumbnail,
                          call.job_title AS call_job_title,
                          call.duration AS call_duration,
                          call.name AS call_name,
                          call.formatte_phone AS call_formatte_phone,
                          call.normalized_phone AS call_normalized_phone,
                          call.phone_number AS call_phone_number,
                          call.type AS call_type,
                          call.call_date AS call_date,
                          call.attr_not_show AS call_attr_not_show,
                          call.sim_subscription_id AS call_sim_subscription_id,
                          call.sim_number AS call_sim_number,
                          call.created_at AS call_created_at,
                          call.updated_at AS call_updated_at,
                          call.sync_status AS call_sync_status,
                          call.is_synced AS call_is_synced,
                          contact.uuid AS contact_uuid,
                          contact.anchor_contact_id AS contact_anchor_uuid,
                          contact.workspace_id AS contact_workspace_id,
                          contact.pending_action AS contact_pending_action,
                          contact.job_title AS caller_job_title,
                          contact.name AS caller_name,
                          contact.attr_not_show AS caller_do_not_show,
                          contact.is_archived AS caller_is_archived,
                          contact.thumbnail AS caller_thumbnail,
                          contact.big_spammer AS caller_big_spammer,
                          contact.spam AS caller_spam,
                          contact.suggestion_name AS caller_suggestion_name,
                          contact.suggestion_job_title AS caller_suggestion_job_title_name,
                          contact.attrs_spammer AS caller_attrs_spammer ,
    COUNT(contact.uuid) AS call_count,
    MAX(call.call_date) AS max_call_date

                    FROM
                          call
                          LEFT JOIN contact_number ON call.normalized_phone = contact_number.phone
                          LEFT JOIN contact ON contact.uuid = contact_number.contact_uuid
""" + " WHERE deleted == 0 "
        val args: MutableList<Any> = mutableListOf()
        // A null notShow adds no clause and no argument, so both flag values are returned.
        notShow?.let {
            statement += " AND call_attr_not_show = ? "
            args.add(it)
        }

        // Because both joins are LEFT JOINs, requiring contact.uuid keeps only calls whose number
        // matched a contact. Contacts with pending_action 'remove' are dropped, while a null
        // pending_action is kept.
        statement += " " +
                " AND contact.uuid is not null " +
                "AND (contact_pending_action is null or contact_pending_action != 'remove') "
        // Contacts whose workspace_id is null match every workspace.
        statement += " AND (contact.workspace_id = ? OR contact.workspace_id is null) ";
        args.add(workspaceId)
        statement += buildSimFilter(simSubIds, simPhones, allSimSubIds, allSimPhones, args)
        // GROUP BY comes after every WHERE clause, including the SIM filter, so the SIM phone
        // arguments come before limit and offset in args.
        statement += " GROUP BY contact.uuid \n ORDER BY max_call_date DESC "

        // Limit and offset are bound last, to match their placeholders at the end of the
        // statement; a null value leaves its clause out.
        limit?.let {
            statement += " LIMIT ? "
            args.add(it)
        }
        offset?.let {
            statement += " OFFSET ? "
            args.add(it)
        }
        return SimpleSQLiteQuery(statement, args.toTypedArray())
    }

    /**
     * Returns one row per call, newest first, and each row carries the matched contact's total
     * call count. Every filter is optional except workspaceId.
     */
    fun buildCallHistoryQuery(
        offset: Int?,
        limit: Int?,
        startTime: Long?,
        endTime: Long?,
        callType: CallType?,
        notShow: Boolean?,
        simSubIds: List<Int>?,
        simPhones: List<String>?,
        allSimSubIds: List<Int>?,
        allSimPhones: List<String>?,
        workspaceId: String
    ): SupportSQLiteQuery {
        // call_total_count comes from an inner query that counts calls per contact; the
        // outer query picks the row for this contact. LIMIT -1 means no limit in SQLite.
        var statement = """
          SELECT
                          call.uuid AS call_uuid ,
                          call.thumbnail AS call_thumbnail,
                          call.job_title AS call_job_title,
                          call.duration AS call_duration,
                          call.name AS call_name,
                          call.formatte_phone AS call_formatte_phone,
                          call.normalized_phone AS call_normalized_phone,
                          call.phone_number AS call_phone_number,
                          call.type AS call_type,
                          call.call_date AS call_date,
                          call.attr_not_show AS call_attr_not_show,
                          call.sim_subscription_id AS call_sim_subscription_id,
                          call.sim_number AS call_sim_number,
                          call.created_at AS call_created_at,
                          call.updated_at AS call_updated_at,
                          call.sync_status AS call_sync_status,
                          call.is_synced AS call_is_synced,
                          contact.uuid AS contact_uuid,
                          contact.anchor_contact_id AS contact_anchor_uuid,
                          contact.workspace_id AS contact_workspace_id,
                          contact.pending_action AS contact_pending_action,
                          contact.job_title AS caller_job_title,
                          contact.name AS caller_name,
                          contact.attr_not_show AS caller_do_not_show,
                          contact.is_archived AS caller_is_archived,
                          contact.thumbnail AS caller_thumbnail,
                          contact.big_spammer AS caller_big_spammer,
                          contact.spam AS caller_spam,
                          contact.suggestion_name AS caller_suggestion_name,
                          contact.suggestion_job_title AS caller_suggestion_job_title_name,
                          contact.attrs_spammer AS caller_attrs_spammer,
                          
        (
        SELECT _call_count FROM (
									SELECT contact.uuid AS _contact_uuid, count(contact.uuid)  AS _call_count
									FROM call 
										LEFT JOIN contact_number ON call.normalized_phone = contact_number.phone
										LEFT JOIN contact ON contact.uuid = contact_number.contact_uuid
									WHERE call.deleted == 0 
										GROUP BY contact.uuid
										ORDER BY call.call_date DESC
										LIMIT -1
							) WHERE _contact_uuid == contact.uuid
    ) AS call_total_count
    
                    FROM
                          call
                          LEFT JOIN contact_number ON call.normalized_phone = contact_number.phone
                          LEFT JOIN contact ON contact.uuid = contact_number.contact_uuid
    """ + " WHERE deleted == 0 "

        val args: MutableList<Any> = mutableListOf()
        // The call type is bound as its toString() text and compared to the type column.
        callType?.let {
            statement += " AND type = ? "
            args.add(it.toString())
        }

        // The time range applies only when both bounds are given, and both ends are inclusive.
        // Each bound is converted from milliseconds with millisToSeconds before binding. A single
        // bound on its own adds no time filter at all.
        if (startTime != null && endTime != null) {
            statement += " AND call_date >= ? AND call_date <= ? "
            args.add(millisToSeconds(startTime))
            args.add(millisToSeconds(endTime))
        }

        statement += " AND contact.uuid is not null " +
                "AND (contact_pending_action is null or contact_pending_action != 'remove') "
        notShow?.let {
            statement += " AND call_attr_not_show = ? "
            args.add(it)
        }

        statement += " AND (contact.workspace_id = ? OR contact.workspace_id is null) "
        args.add(workspaceId)

        statement += buildSimFilter(simSubIds, simPhones, allSimSubIds, allSimPhones, args)
        // There is no GROUP BY here, so a call whose number maps to several contacts through
        // contact_number gives one row per matched contact.
        statement += "\n ORDER BY call_date DESC "

        limit?.let {
            statement += " LIMIT ? "
            args.add(it)
        }
        offset?.let {
            statement += " OFFSET ? "
            args.add(it)
        }

        return SimpleSQLiteQuery(statement, args.toTypedArray())
    }

    /**
     * Pages backwards in time. It returns up to limit calls with call_date strictly before
     * startTime, newest first, and maxTime, when given, is an exclusive lower bound. Example:
     * startTime T and limit 20 give the 20 most recent calls older than T, and a call exactly at T
     * is left out.
     */
    fun queryCallsBefore(
        startTime: Long,
        maxTime: Long?,
        limit: Int,
        callType: CallType?,
        simSubIds: List<Int>?,
        simPhones: List<String>?,
        allSimSubIds: List<Int>?,
        allSimPhones: List<String>?,
        notShow: Boolean?,
        workspaceId: String
    ): SupportSQLiteQuery {
        var statement = """
          SELECT
                          call.uuid AS call_uuid ,
                          call.thumbnail AS call_thumbnail,
                          call.job_title AS call_job_title,
                          call.duration AS call_duration,
                          call.name AS call_name,
                          call.formatte_phone AS call_formatte_phone,
                          call.normalized_phone AS call_normalized_phone,
                          call.phone_number AS call_phone_number,
                          call.type AS call_type,
                          call.call_date AS call_date,
                          call.attr_not_show AS call_attr_not_show,
                          call.sim_subscription_id AS call_sim_subscription_id,
                          call.sim_number AS call_sim_number,
                          call.created_at AS call_created_at,
                          call.updated_at AS call_updated_at,
                          call.sync_status AS call_sync_status,
                          call.is_synced AS call_is_synced,
                          contact.uuid AS contact_uuid,
                          contact.anchor_contact_id AS contact_anchor_uuid,
                          contact.workspace_id AS contact_workspace_id,
                          contact.pending_action AS contact_pending_action,
                          contact.job_title AS caller_job_title,
                          contact.name AS caller_name,
                          contact.attr_not_show AS caller_do_not_show,
                          contact.is_archived AS caller_is_archived,
                          contact.thumbnail AS caller_thumbnail,
                          contact.big_spammer AS caller_big_spammer,
                          contact.spam AS caller_spam,
                          contact.suggestion_name AS caller_suggestion_name,
                          contact.suggestion_job_title AS caller_suggestion_job_title_name,
                          contact.attrs_spammer AS caller_attrs_spammer,
                          
        (
        SELECT _call_count FROM (
									SELECT contact.uuid AS _contact_uuid, count(contact.uuid)  AS _call_count
									FROM call 
										LEFT JOIN contact_number ON call.normalized_phone = contact_number.phone
										LEFT JOIN contact ON contact.uuid = contact_number.contact_uuid
									WHERE call.deleted == 0 
										GROUP BY contact.uuid
										ORDER BY call.call_date DESC
										LIMIT -1
							) WHERE _contact_uuid == contact.uuid
    ) AS call_total_count
    
                    FROM
                          call
                          LEFT JOIN contact_number ON call.normalized_phone = contact_number.phone
                          LEFT JOIN contact ON contact.uuid = contact_number.contact_uuid
    """ + """ WHERE call_date < ? AND deleted == 0"""
        val args: MutableList<Any> = mutableListOf()
        // This is the first argument because the base WHERE opens with the call_date < ?
        // placeholder.
        args.add(millisToSeconds(startTime))
        maxTime?.let {
            statement += """ AND call_date > ?"""
            args.add(millisToSeconds(it))
        }
        callType?.let {
            statement += """ AND type = ?"""
            args.add(it.toString())
        }

        statement += " AND contact.uuid is not null " +
                "AND (contact_pending_action is null or contact_pending_action != 'remove') "
        notShow?.let {
            statement += " AND call_attr_not_show = ? "
            args.add(it)
        }

        statement += " AND (contact.workspace_id = ? OR contact.workspace_id is null) "
        args.add(workspaceId)

        statement += buildSimFilter(simSubIds, simPhones, allSimSubIds, allSimPhones, args)
        // Limit is required here and is always the last bound value.
        statement += """ ORDER BY call_date DESC LIMIT ?"""
        args.add(limit)
        return SimpleSQLiteQuery(statement, args.toTypedArray())
    }

    /**
     * Mirror of queryCallsBefore. It returns up to limit calls strictly after startTime, oldest
     * first, and maxTime, when given, is an exclusive upper bound. Both times are converted with
     * millisToSeconds.
     */
    fun queryCallsAfter(
        startTime: Long,
        maxTime: Long?,
        limit: Int,
        callType: CallType?,
        simSubIds: List<Int>?,
        simPhones: List<String>?,
        allSimSubIds: List<Int>?,
        allSimPhones: List<String>?,
        notShow: Boolean?,
        workspaceId: String
    ): SupportSQLiteQuery {
        var statement = """
          SELECT
                          call.uuid AS call_uuid ,
                          call.thumbnail AS call_thumbnail,
                          call.job_title AS call_job_title,
                          call.duration AS call_duration,
                          call.name AS call_name,
                          call.formatte_phone AS call_formatte_phone,
                          call.normalized_phone AS call_normalized_phone,
                          call.phone_number AS call_phone_number,
                          call.type AS call_type,
                          call.call_date AS call_date,
                          call.attr_not_show AS call_attr_not_show,
                          call.sim_subscription_id AS call_sim_subscription_id,
                          call.sim_number AS call_sim_number,
                          call.created_at AS call_created_at,
                          call.updated_at AS call_updated_at,
                          call.sync_status AS call_sync_status,
                          call.is_synced AS call_is_synced,
                          contact.uuid AS contact_uuid,
                          contact.anchor_contact_id AS contact_anchor_uuid,
                          contact.workspace_id AS contact_workspace_id,
                          contact.pending_action AS contact_pending_action,
                          contact.job_title AS caller_job_title,
                          contact.name AS caller_name,
                          contact.attr_not_show AS caller_do_not_show,
                          contact.is_archived AS caller_is_archived,
                          contact.thumbnail AS caller_thumbnail,
                          contact.big_spammer AS caller_big_spammer,
                          contact.spam AS caller_spam,
                          contact.suggestion_name AS caller_suggestion_name,
                          contact.suggestion_job_title AS caller_suggestion_job_title_name,
                          contact.attrs_spammer AS caller_attrs_spammer,
                          
        (
        SELECT _call_count FROM (
									SELECT contact.uuid AS _contact_uuid, count(contact.uuid)  AS _call_count
									FROM call 
										LEFT JOIN contact_number ON call.normalized_phone = contact_number.phone
										LEFT JOIN contact ON contact.uuid = contact_number.contact_uuid
									WHERE call.deleted == 0 
										GROUP BY contact.uuid
										ORDER BY call.call_date DESC
										LIMIT -1
							) WHERE _contact_uuid == contact.uuid
    ) AS call_total_count
    
                    FROM
                          call
                          LEFT JOIN contact_number ON call.normalized_phone = contact_number.phone
                          LEFT JOIN contact ON contact.uuid = contact_number.contact_uuid
    """ + """ WHERE call_date > ? AND deleted == 0"""
        val args: MutableList<Any> = mutableListOf()
        // This binds the call_date > ? placeholder at the head of the base WHERE clause.
        args.add(millisToSeconds(startTime))
        maxTime?.let {
            statement += """ AND call_date < ?"""
            args.add(millisToSeconds(it))
        }
        callType?.let {
            statement += """ AND type = ?"""
            args.add(it.toString())
        }

        statement += " AND contact.uuid is not null " +
                "AND (contact_pending_action is null or contact_pending_action != 'remove') "
        notShow?.let {
            statement += " AND call_attr_not_show = ? "
            args.add(it)
        }

        statement += " AND (contact.workspace_id = ? OR contact.workspace_id is null) "
        args.add(workspaceId)

        statement += buildSimFilter(simSubIds, simPhones, allSimSubIds, allSimPhones, args)
        // Ascending order makes LIMIT keep the calls closest to startTime, not the newest ones.
        statement += """ ORDER BY call_date ASC LIMIT ?"""
        args.add(limit)
        return SimpleSQLiteQuery(statement, args.toTypedArray())
    }
}
