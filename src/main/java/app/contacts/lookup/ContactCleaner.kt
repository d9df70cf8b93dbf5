package app.contacts.lookup

/**
 * Wipes the user's local data (ContactDataCleaner); the sync's FULL mode clears through it
 * (ClearUserDataHandler) before it fetches everything again.
 */
interface ContactCleaner {
    fun clearAllData()
}
