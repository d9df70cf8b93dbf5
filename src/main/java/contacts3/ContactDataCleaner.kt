/*
 * Implements ContactCleaner by wiping local state in a fixed order. It clears settings storage,
 * pager state and the device contacts hash, then the search index and the database tables, then
 * cached logo images, and finally resets the stored purchase-screen date.
 */
package contacts3

import ai.sync.calls.calls.data.AppDatabase
import ai.sync.calls.search.base.domain.ContactSearch

import app.account2.elapsedSince
import app.account2.now
import app.context.di.UserStorage
import app.contacts.lookup.ContactCleaner
import app.contacts4.DeviceContactsHashStore
import app.database.clearAllTables
import app.di.purchases.PurchaseController
import app.feed.pager.PagerController
import app.logging.AppLog
import app.logo.LogoCache

class ContactDataCleaner(
    private val userSettings: UserStorage,
    private val appDatabase: AppDatabase,
    private val removeLogoImagesUseCase: LogoCache,
    private val restoreState: PagerController,
    private val deviceContactsHash: DeviceContactsHashStore,
    private val purchasesManager: PurchaseController
) : ContactCleaner {
    override fun clearAllData() {
        userSettings.clear()
        restoreState.clear()
        deviceContactsHash.reset()

        // The logged duration covers only the search index clear and the table wipe, and is
        // written under the CLEAR tag.
        val dbTime = now()
        ContactSearch.SearchIndexCleaner.clear(appDatabase)
        appDatabase.clearAllTables(false)
        AppLog.DebugLogger.logInfo("CLEAR", "appDatabase: ${elapsedSince(dbTime)}")

        removeLogoImagesUseCase.clear()

        // Passes 0 as the shown date, which replaces whatever date was stored before.
        purchasesManager.setPurchaseScreenShownDate(0)
    }
}
