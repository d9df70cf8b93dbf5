/*
 * Wipes all locally stored user data and returns the work as an Rx Completable. clearUserData logs
 * a debug marker and then runs clearUserDataAndLog, which times clearAllTables. clearAllTables
 * wraps clearAllDaos in database.runInTransaction. Inside that transaction, clearAllDaos first
 * clears the contact search index and then calls deleteAll on every injected DAO. The timings are
 * logged as warnings under two tags.
 */
package app.di.repository

import ai.sync.calls.calls.data.AppDatabase
import ai.sync.calls.search.base.domain.ContactSearch
import app.account2.elapsedSince
import app.account2.now
import app.assistant2.DisableCallerDao
import app.businesscard.dao.DisabledCallerDao
import app.businesscard3.BusinessCardDao
import app.businesscard3.BusinessCardMessageDao
import app.calls.address.ContactAddressDao
import app.calls.dao.CallDao
import app.collab.talvimex2.CollabTagBoardColumnDao
import app.collab.talvimex2.CollabTagBoardDao
import app.collab.talvimex2.CollabTagBoardItemDao
import app.contact.email.ContactEmailDao
import app.contactnote.ContactNoteDao
import app.contactnote.PersonalNoteDao
import app.contacts.dao.ContactDao
import app.contacts.dao.ContactNumberDao
import app.contacts.disable.DisabledLookupKeyDao
import app.contacts.room.ContactUrlDao
import app.customfield.data.CustomFieldDao
import app.customfield.data.CustomFieldValueDao
import app.di4.NetworkInterceptors
import app.enrichment.EnrichmentDao
import app.missedcall.data.MissedCallDao
import app.notifications.dao.NotificationDao
import app.reminder.dao.ReminderDao
import selectedphone.SelectedPhoneDao
import app.sms.data.SmsSendTimeDao
import app.task.model.TaskDao
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import workspace.TokenDao
import workspace.WorkspaceDao

/**
 * Holds only the database and DAO references it is given. Each DAO is emptied once per clear, and
 * the class keeps no state between calls.
 */
class ClearUserDataUseCase(
    private val database: AppDatabase,
    private val contactDAO: ContactDao,
    private val contactNumbersDAO: ContactNumberDao,
    private val contactEmailDAO: ContactEmailDao,
    private val contactAddressDAO: ContactAddressDao,
    private val contactUrlDAO: ContactUrlDao,
    private val callInfoDAO: CallDao,
    private val contactNoteDAO: ContactNoteDao,
    private val personalNoteDAO: PersonalNoteDao,
    private val missedCallDAO: MissedCallDao,
    private val assistantDisableCallerDAO: DisableCallerDao,
    private val businessCardAssistantDisableCallerDAO: DisabledCallerDao,
    private val businessCardDAO: BusinessCardDao,
    private val businessCardMessageDAO: BusinessCardMessageDao,
    private val enrichmentDAO: EnrichmentDao,
    private val collabTagBoardDao: CollabTagBoardDao,
    private val collabTagBoardColumnDAO: CollabTagBoardColumnDao,
    private val collabTagBoardItemDAO: CollabTagBoardItemDao,
    private val reminderDAO: ReminderDao,
    private val taskDAO: TaskDao,
    private val selectedPhoneDAO: SelectedPhoneDao,
    private val smsSendTimeDAO: SmsSendTimeDao,
    private val deviceContactDisableDAO: DisabledLookupKeyDao,
    private val workspaceDAO: WorkspaceDao,
    private val tokenDAO: TokenDao,
    private val notificationsDAO: NotificationDao,
    private val customFieldDAO: CustomFieldDao,
    private val customFieldValueDAO: CustomFieldValueDao
) {

    private fun logClearUserData() {
        NetworkInterceptors.DebugLogger.instance.logDebug("ClearUserDataUseCase", "clear")
    }

    /**
     * The start time is taken before the transaction opens, so the CLEAR figure covers transaction
     * setup and commit as well as the deletes.
     */
    private fun clearUserDataAndLog() {
        val time = now()
        clearAllTables()
        NetworkInterceptors.DebugLogger.instance.logWarning("ClearUserDataUseCase", "CLEAR: ${elapsedSince(time)}")
    }

    /**
     * Running all deletions through runInTransaction makes them one unit, rather than each DAO
     * committing on its own.
     */
    private fun clearAllTables() {
        database.runInTransaction {
            clearAllDaos()
        }
    }

    /**
     * Runs on whatever thread executes the transaction. Both RESTORE log lines measure from the
     * same start, so the first shows the index clear plus contacts, and the second shows the
     * total.
     */
    private fun clearAllDaos() {
        val time = now()
        val logger = NetworkInterceptors.DebugLogger.instance

        logger.logWarning("RESTORE", "ClearUserDataUseCase.clearAll START")
        // The search index gets the same database and is cleared inside the same transaction as
        // the contact rows below.
        ContactSearch.clearSearchIndex(database)
        contactDAO.deleteAll()
        logger.logWarning("RESTORE", "ClearUserDataUseCase. contactDAO.deleteAll() END : ${elapsedSince(time)}")
        contactNumbersDAO.deleteAll()
        contactEmailDAO.deleteAll()
        contactAddressDAO.deleteAll()
        contactUrlDAO.deleteAll()
        callInfoDAO.deleteAll()
        missedCallDAO.deleteAll()
        contactNoteDAO.deleteAll()
        personalNoteDAO.deleteAll()
        businessCardDAO.deleteAll()
        businessCardMessageDAO.deleteAll()
        enrichmentDAO.deleteAll()
        assistantDisableCallerDAO.deleteAll()
        deviceContactDisableDAO.deleteAll()
        businessCardAssistantDisableCallerDAO.deleteAll()
        collabTagBoardDao.deleteAll()
        collabTagBoardColumnDAO.deleteAll()
        collabTagBoardItemDAO.deleteAll()
        reminderDAO.deleteAll()
        taskDAO.deleteAll()
        selectedPhoneDAO.deleteAll()
        smsSendTimeDAO.deleteAll()
        workspaceDAO.deleteAll()
        tokenDAO.deleteAll()
        notificationsDAO.deleteAll()
        customFieldDAO.deleteAll()
        customFieldValueDAO.deleteAll()
        logger.logWarning("RESTORE", "ClearUserDataUseCase.clearAll() END : ${elapsedSince(time)}")
    }

    /**
     * Nothing runs until subscribed. subscribeOn(Schedulers.io()) moves the first action off the
     * caller's thread. andThen subscribes the clear only after the log action completes, on the
     * thread where it completed. An exception in either action ends the Completable with onError.
     */
    fun clearUserData(): Completable =
        Completable.fromAction(::logClearUserData)
            .subscribeOn(Schedulers.io())
            .andThen(Completable.fromAction(::clearUserDataAndLog))
}
