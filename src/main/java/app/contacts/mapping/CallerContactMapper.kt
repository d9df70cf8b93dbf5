/*
 * Turns a caller lookup result into a new local contact record, copying name, job, company,
 * thumbnail, spam and location fields along with the suggested variants from the caller's
 * attributes.
 */
package app.contacts.mapping

import ai.sync.calls.common.data.contacts.local.ContactDTO
import app.di.caller.CallerInfo
import app.util2.currentTimeMillis
import java.util.UUID

class CallerContactMapper {
    /**
     * Missing caller fields become empty strings, false or 0.
     */
    fun buildContact(caller: CallerInfo): ContactDTO {
        // A fresh random id is made on every call, so mapping the same caller twice gives two
        // records with different uuids.
        val id = UUID.randomUUID().toString()

        // The record starts with no serverId, and the two timestamps come from separate clock
        // reads at build time.
        return ContactDTO(
            uuid = id,
            serverId = null,
            name = caller.name ?: "",
            suggestName = caller.attrs?.suggestion_name ?: "",
            jobTitle = caller.jobTitle ?: "",
            suggestJobTitle = caller.attrs?.suggestion_job_title ?: "",
            company = caller.company ?: "",
            suggestCompany = caller.attrs?.suggestion_company ?: "",
            thumbnailUrl = caller.thumbnail ?: "",
            isBigSpammer = caller.bigSpammer ?: false,
            spamReportCount = caller.spamReportCount ?: 0,
            country = caller.geospace?.country ?: "",
            region = caller.geospace?.region ?: "",
            attrSpammer = caller.attrs?.spammer ?: false,
            attrNotShow = caller.attrs?.not_show ?: false,
            isArchived = caller.attrs?.isArchived ?: false,
            createdAt = currentTimeMillis(),
            updatedAt = currentTimeMillis(),
        )
    }
}
