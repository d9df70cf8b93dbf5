/*
 * Detects contacts that repeat the same content within one workspace. When debug is false it loads
 * every contact and groups them by workspace, with null placed under "PERSONAL". It then compares
 * the number of contacts with the number of distinct ContactInfo values and logs any mismatch.
 * Errors become completion, so callers never see a failure.
 */
package app.contacts4

import ai.sync.calls.common.data.contacts.local.ContactDTO
import app.account2.abbreviate
import app.account2.retryOnNetworkError as retryCompletableOnNetworkError
import app.contacts.dao.ContactDao
import app.di4.NetworkInterceptors
import app.navigation.ScreenKey
import io.reactivex.Completable

class DuplicateContactChecker(private val contactDAO: ContactDao) {
    companion object {
    }

    fun checkDuplicates(debug: Boolean = true): Completable {
        return Completable.fromAction {
            // The default debug = true makes this a no-op.
            if (debug) return@fromAction
            val hasDuplicates = hasDuplicates(contactDAO.getAll())
            NetworkInterceptors.DebugLogger.logWarning("Duplicates", "hasContactDuplicates: $hasDuplicates")
            if (hasDuplicates) {
                NetworkInterceptors.DebugLogger.logError(ScreenKey.INTEGRITY.name, "hasContactDuplicates")
            }

        }.retryCompletableOnNetworkError()
            .onErrorComplete()
    }

    /**
     * Data class equality over these fields decides what counts as a duplicate; uuid is left out,
     * so rows differing only by uuid compare equal, and fields not copied here are ignored.
     */
    private data class ContactInfo(
        val name: String,
        val suggestName: String,
        val jobTitle: String,
        val suggestJobTitle: String,
        val company: String,
        val suggestionCompany: String,
        val thumbnail: String,
        val isBigSpammer: Boolean,
        val spamReportCount: Int,
        val country: String?,
        val region: String?,
        val attrsSpammer: Boolean?,
        val attrsNotShow: Boolean?,
        val isAttrNotSync: Boolean,
        val extendedData: String,
        val isPersonal: Boolean,
        val isArchived: Boolean,
        val anchorContactId: String?,
        val workspaceId: String?
    )


    private fun hasDuplicates(contacts: List<ContactDTO>): Boolean {
        val groupedByWorkspace = contacts
            .groupBy { contact -> contact.workspaceId ?: "PERSONAL" }

        /**
         * map evaluates every workspace before any, so all are logged even after one hits.
         */
        val hasDuplicatesInCollection = groupedByWorkspace.map { (workspaceId, workspaceContacts) ->
            val contactInfos = workspaceContacts.associate { contact ->
                contact.uuid to contact.toContactInfo()
            }
            // The map is keyed by uuid, so a repeated uuid keeps only the last contact and is also
            // reported here. Example: three contacts, two with equal content, give 3 against 2
            // distinct values, so true.
            var hasDuplicates = workspaceContacts.size != contactInfos.values.distinct().size
            // Logged at error level for every workspace, whether or not duplicates were found.
            NetworkInterceptors.DebugLogger.logError("Duplicates", "hasDuplicates: ${workspaceId.abbreviate()} :: $hasDuplicates")
            if (hasDuplicates) {
                val duplicates = findDuplicates(contactInfos)
                NetworkInterceptors.DebugLogger.logError("Duplicates", "duplicates: ${workspaceId.abbreviate()} :: ${duplicates.size}")
            }
            hasDuplicates
        }.any { it }


        return hasDuplicatesInCollection
    }

    /**
     * Returns each value that occurs more than once, listed once: values A, A, A, B give {A}. A
     * repeated uuid is already gone from the map, so this can be empty while the size test is
     * true.
     */
    private fun findDuplicates(contacts: Map<String, ContactInfo>): Set<ContactInfo> {
        val seen = mutableSetOf<ContactInfo>()
        val duplicates = mutableSetOf<ContactInfo>()

        for (entry in contacts.entries) {
            if (!seen.add(entry.value)) duplicates.add(entry.value)
        }
        return duplicates
    }

    /**
     * Copies field by field; thumbnailUrl becomes thumbnail and suggestCompany becomes
     * suggestionCompany.
     */
    private fun ContactDTO.toContactInfo(): ContactInfo {
        val contact = this
        return ContactInfo(
            name = contact.name,
            suggestName = contact.suggestName,
            jobTitle = contact.jobTitle,
            suggestJobTitle = contact.suggestJobTitle,
            company = contact.company,
            suggestionCompany = contact.suggestCompany,
            thumbnail = contact.thumbnailUrl,
            isBigSpammer = contact.isBigSpammer,
            spamReportCount = contact.spamReportCount,
            country = contact.country,
            region = contact.region,
            attrsSpammer = contact.attrSpammer,
            attrsNotShow = contact.attrNotShow,
            isAttrNotSync = contact.isAttrNotSync,
            extendedData = contact.extendedData,
            isPersonal = contact.isPersonal,
            isArchived = contact.isArchived,
            anchorContactId = contact.anchorContactId,
            workspaceId = contact.workspaceId
        )
    }
}
