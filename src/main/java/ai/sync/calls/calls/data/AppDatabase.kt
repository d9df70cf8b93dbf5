/*
 * Lists the database's DAOs as abstract getters. AppDatabase_Impl implements each getter by
 * building the DAO on its first call and returning that same instance on later calls. Callers may
 * therefore ask for a DAO as often as they like without creating new objects. The getters take no
 * arguments, and the instance they return is tied to this database object.
 */
package ai.sync.calls.calls.data

import androidx.room.RoomDatabase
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
import app.contacts.meetings.HasMeetingsDao
import app.contacts.room.ContactUrlDao
import app.customfield.data.CustomFieldDao
import app.customfield.data.CustomFieldValueDao
import app.enrichment.EnrichmentDao
import app.missedcall.data.MissedCallDao
import app.notifications.dao.NotificationDao
import app.reminder.dao.ReminderDao
import app.sms.data.SmsSendTimeDao
import app.task.model.TaskDao
import selectedphone.SelectedPhoneDao
import workspace.TokenDao
import workspace.WorkspaceDao

/**
 * The app's Room database ("leader_db", built by DatabaseModule.createDatabase). Each DAO comes
 * from its own getter, under the names that DatabaseModule calls.
 */
abstract class AppDatabase : RoomDatabase() {
    /**
     * DisableCallerDao and DisabledCallerDao are distinct types with distinct implementations,
     * AssistantDisableCallerDao and DisabledCallerDaoImpl. The getter a caller names decides which
     * one it gets.
     */
    abstract fun disableCallerDao(): DisableCallerDao
    abstract fun disabledCallerDao(): DisabledCallerDao
    abstract fun businessCardDao(): BusinessCardDao
    abstract fun businessCardMessageDao(): BusinessCardMessageDao
    abstract fun callDao(): CallDao
    abstract fun collabTagBoardColumnDao(): CollabTagBoardColumnDao
    abstract fun collabTagBoardDao(): CollabTagBoardDao
    abstract fun collabTagBoardItemDao(): CollabTagBoardItemDao
    abstract fun contactAddressDao(): ContactAddressDao
    abstract fun contactDao(): ContactDao
    abstract fun contactEmailDao(): ContactEmailDao
    abstract fun contactNoteDao(): ContactNoteDao
    abstract fun contactNumberDao(): ContactNumberDao
    abstract fun contactUrlDao(): ContactUrlDao
    abstract fun customFieldDao(): CustomFieldDao
    abstract fun customFieldValueDao(): CustomFieldValueDao
    abstract fun disabledLookupKeyDao(): DisabledLookupKeyDao
    abstract fun enrichmentDao(): EnrichmentDao
    /**
     * AppDatabase_Impl serves this one with RoomMeetingsContactDao, not a class named after the
     * interface.
     */
    abstract fun hasMeetingsDao(): HasMeetingsDao
    abstract fun missedCallDao(): MissedCallDao
    abstract fun notificationDao(): NotificationDao
    abstract fun personalNoteDao(): PersonalNoteDao
    abstract fun selectedPhoneDao(): SelectedPhoneDao
    abstract fun smsSendTimeDao(): SmsSendTimeDao
    abstract fun tokenDao(): TokenDao
    abstract fun workspaceDao(): WorkspaceDao
    abstract fun reminderDao(): ReminderDao
    /**
     * A getter added here also needs its field, its lazy getter and an entry in
     * getRequiredTypeConverters in AppDatabase_Impl, which implements every getter of this class.
     */
    abstract fun taskDao(): TaskDao
}
