/*
 * Fills gaps in a local contact from remote caller data, one field at a time, returning the result
 * and never replacing a non-empty local value.
 */
package app.contacts.merge

import ai.sync.calls.common.data.contacts.local.ContactDTO
import app.di.caller.CallerInfo

object ContactMerger {

    // Fills the empty fields of the local contact from the remote caller info.
    fun mergeWithRemote(
        localContact: ContactDTO,
        remoteCaller: CallerInfo
    ): ContactDTO {
        // Each step copies only when its field is empty, so a local name "Ann" survives, and a
        // null remote value leaves the field empty through orEmpty.
        return localContact.run {
            if (name.isEmpty()) {
                copy(name = remoteCaller.name.orEmpty())
            } else this
        }.run {
            if (jobTitle.isEmpty()) {
                copy(jobTitle = remoteCaller.jobTitle.orEmpty())
            } else this
        }.run {
            if (company.isEmpty()) {
                copy(company = remoteCaller.company.orEmpty())
            } else this
        }.run {
            if (thumbnailUrl.isEmpty()) {
                copy(thumbnailUrl = remoteCaller.thumbnail.orEmpty())
            } else this
        }
    }
}
