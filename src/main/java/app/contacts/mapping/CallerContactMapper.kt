package app.contacts.mapping

import ai.sync.calls.common.data.contacts.local.ContactDTO
import app.di.caller.CallerInfo
import app.util2.currentTimeMillis
import java.util.UUID

class CallerContactMapper {
    /**
     * Missing caller fields become empty strings, false or 0. Only isSpammer and notShow stay null
     * when attrs is absent.
     */
    fun buildContact(caller: CallerInfo): ContactDTO {
        // A fresh random id on every call, so mapping the same caller twice yields two separate
        // contacts.
        val id = UUID.randomUUID().toString()

        // currentTimeMillis is read twice, so createdAt and updatedAt can differ slightly.
        return ContactDTO(
            id = id,
            serverId = null,
            name = caller.name ?: "",
            suggestionName = caller.attrs?.suggestionName ?: "",
            jobTitle = caller.jobTitle ?: "",
            suggestionJobTitle = caller.attrs?.suggestionJobTitle ?: "",
            company = caller.company ?: "",
            suggestionCompany = caller.attrs?.suggestionCompany ?: "",
            thumbnailUrl = caller.thumbnail ?: "",
            bigSpammer = caller.bigSpammer ?: false,
            spamReportCount = caller.spamReportCount ?: 0,
            country = caller.geospace?.country ?: "",
            region = caller.geospace?.region ?: "",
            isSpammer = caller.attrs?.spammer,
            notShow = caller.attrs?.notShow,
            isFavorite = false,
            note = "",
            isBlocked = false,
            isArchived = caller.attrs?.isArchived ?: false,
            photoUri = null,
            lastCallAt = null,
            createdAt = currentTimeMillis(),
            updatedAt = currentTimeMillis(),
        )
    }
}
