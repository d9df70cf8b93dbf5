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
    abstract fun a(): DisableCallerDao
    abstract fun b(): DisabledCallerDao
    abstract fun c(): BusinessCardDao
    abstract fun d(): BusinessCardMessageDao
    abstract fun e(): CallDao
    abstract fun f(): CollabTagBoardColumnDao
    abstract fun g(): CollabTagBoardDao
    abstract fun h(): CollabTagBoardItemDao
    abstract fun i(): ContactAddressDao
    abstract fun j(): ContactDao
    abstract fun k(): ContactEmailDao
    abstract fun l(): ContactNoteDao
    abstract fun m(): ContactNumberDao
    abstract fun n(): ContactUrlDao
    abstract fun o(): CustomFieldDao
    abstract fun p(): CustomFieldValueDao
    abstract fun q(): DisabledLookupKeyDao
    abstract fun r(): EnrichmentDao
    abstract fun s(): HasMeetingsDao
    abstract fun t(): MissedCallDao
    abstract fun u(): NotificationDao
    abstract fun v(): PersonalNoteDao
    abstract fun w(): SelectedPhoneDao
    abstract fun x(): SmsSendTimeDao
    abstract fun y(): TokenDao
    abstract fun z(): WorkspaceDao
    abstract fun A(): ReminderDao
    abstract fun B(): TaskDao
}
