/*
 * Chooses between workspace-scoped and unscoped ContactDao queries by whether a workspace id is
 * given.
 */
package app.contacts.dao

import io.reactivex.Single

/**
 * Single.defer picks and builds the query only on subscription, so each subscriber runs it afresh;
 * a null workspaceId searches with findByPhonesNoWorkspace.
 */
fun ContactDao.getContactByPhones(phones: List<String>, workspaceId: String?): Single<List<ExtendedContactLocalDTO>> {

    return Single.defer { fetchContactsByPhones(workspaceId, this , phones) }
}

private fun fetchContactsByPhones(
    workspaceId: String?,
    contactDao: ContactDao,
    phones: List<String>
) = if (workspaceId != null) {
    contactDao.findByPhonesInWorkspace(phones, workspaceId)
} else {
    contactDao.findByPhonesNoWorkspace(phones)
}

/**
 * Same pattern: a null workspaceUuid selects findNeedLoadInfoUnassigned.
 */
fun ContactDao.getNeedLoadInfo(workspaceUuid: String?): Single<List<ExtendedContactLocalDTO>> {

    return Single.defer { fetchNeedLoadInfo(workspaceUuid, this) }
}

private fun fetchNeedLoadInfo(
    workspaceUuid: String?,
    contactDao: ContactDao
) = if (workspaceUuid != null) {
    contactDao.findNeedLoadInfoInWorkspace(workspaceUuid)
} else {
    contactDao.findNeedLoadInfoUnassigned()
}
