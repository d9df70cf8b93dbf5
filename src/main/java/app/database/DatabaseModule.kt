/*
 * Builds the Room AppDatabase and gives out one provider per DAO, each delegating to the matching
 * accessor on a database passed in, so createDatabase has to run first. When enabled is true, the
 * requery open helper is installed so every connection loads the spellfix extension library. A
 * separate one-time probe reports whether spellfix1 works on the platform SQLite. The database
 * also gets the logging callback and the six listed migrations.
 */
package app.database

import ai.sync.calls.App
import ai.sync.calls.calls.data.AppDatabase

import androidx.room.Room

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

import io.requery.android.database.sqlite.RequerySQLiteOpenHelperFactory
import io.requery.android.database.sqlite.SQLiteCustomExtension

/**
 * Hands out the DAOs from AppDatabase.
 */
class DatabaseModule {

    companion object {
        /**
         * Gates the custom open helper in createDatabase; with false, Room's default helper is
         * used and the spellfix library is never loaded.
         */
        val enabled: Boolean = true

        /**
         * Whether SQLite here has the spellfix1 module: tried once on an in-memory database. The
         * platform SQLite that the open helper hands on to has none, so the search then runs plain.
         */
        private val spellfixSupported: Boolean by lazy {
            // Any failure, whether creating the in-memory database or the virtual table, maps to
            // false. use closes the database on both paths, and lazy keeps the result for later
            // reads.
            runCatching {
                android.database.sqlite.SQLiteDatabase.create(null).use {
                    it.execSQL("CREATE VIRTUAL TABLE spellfix_probe USING spellfix1")
                }
            }.isSuccess
        }

        /**
         * The first call runs the probe on the calling thread; later calls return the cached
         * value.
         */
        fun isSpellfixSupported(): Boolean = spellfixSupported
    }

    fun provideReminderDao(database: AppDatabase): ReminderDao {
        return database.reminderDao()

    }

    fun provideSelectedPhoneDao(db: AppDatabase): SelectedPhoneDao = db.selectedPhoneDao()

    fun provideSmsSendTimeDao(db: AppDatabase): SmsSendTimeDao = db.smsSendTimeDao()

    fun provideTaskDao(database: AppDatabase): TaskDao {
        return database.taskDao()
    }

    fun provideTokenDao(db: AppDatabase): TokenDao = db.tokenDao()

    fun provideWorkspaceDao(db: AppDatabase): WorkspaceDao = db.workspaceDao()

    fun provideDisableCallerDao(db: AppDatabase): DisableCallerDao = db.disableCallerDao()

    fun provideDisabledCallerDao(db: AppDatabase): DisabledCallerDao {
        return db.disabledCallerDao()
    }

    fun provideBusinessCardDao(db: AppDatabase): BusinessCardDao {
        return db.businessCardDao()
    }

    fun provideBusinessCardMessageDao(db: AppDatabase): BusinessCardMessageDao {
        return db.businessCardMessageDao()
    }

    /**
     * The returned type is the CallDao imported from app.calls.dao, not the interface declared in
     * this package.
     */
    fun provideCallDao(db: AppDatabase): CallDao {
        return db.callDao()
    }

    fun createDatabase(app: App): AppDatabase {
        // The file name fixes which stored database is opened; a different name would open a
        // separate, empty file.
        val result = Room.databaseBuilder(app, AppDatabase::class.java, "leader_db")
        if (enabled) {
            // Loads the spellfix extension into every opened connection
            result.openHelperFactory(
                RequerySQLiteOpenHelperFactory(
                    listOf(RequerySQLiteOpenHelperFactory.ConfigurationOptions { configuration ->
                        configuration.customExtensions.add(
                            SQLiteCustomExtension(
                                "libspellfix3.so",
                                "sqlite3_spellfix_init"
                            )
                        )
                        // The configuration lambda has to return the configuration it was handed
                        // for the extension to be applied.
                        configuration
                    }
                    )
                )
            )
        }
        // Room applies these migrations in sequence to bring an older installed schema up to date.
        // A new schema version needs its step added to this list, or opening an older database
        // fails.
        return result
            .addCallback(DatabaseCallback())
            .addMigrations(
                DatabaseMigrations.migration1To2,
                DatabaseMigrations.migration2To3,
                DatabaseMigrations.migration3To4,
                DatabaseMigrations.migration4To5,
                DatabaseMigrations.migration5To6,
                DatabaseMigrations.migration6To7,
            )
            .build()
    }

    fun provideCollabTagBoardColumnDao(db: AppDatabase): CollabTagBoardColumnDao = db.collabTagBoardColumnDao()

    fun provideCollabTagBoardDao(db: AppDatabase): CollabTagBoardDao = db.collabTagBoardDao()

    fun provideCollabTagBoardItemDao(db: AppDatabase): CollabTagBoardItemDao = db.collabTagBoardItemDao()

    /**
     * Returns the contact address DAO, although the name omits Contact.
     */
    fun provideAddressDao(db: AppDatabase): ContactAddressDao = db.contactAddressDao()

    fun provideContactDao(db: AppDatabase): ContactDao = db.contactDao()

    fun provideContactEmailDao(db: AppDatabase): ContactEmailDao {
        return db.contactEmailDao()
    }

    /**
     * Despite its name, this provider returns the contact note DAO.
     */
    fun provideTagBoardDao(db: AppDatabase): ContactNoteDao {
        return db.contactNoteDao()
    }

    fun provideContactNumberDao(db: AppDatabase): ContactNumberDao {
        return db.contactNumberDao()
    }

    fun provideContactUrlDao(db: AppDatabase): ContactUrlDao {
        return db.contactUrlDao()
    }

    fun provideCustomFieldDao(db: AppDatabase): CustomFieldDao {
        return db.customFieldDao()
    }

    fun provideCustomFieldValueDao(db: AppDatabase): CustomFieldValueDao {
        return db.customFieldValueDao()
    }

    fun provideDisabledLookupKeyDao(db: AppDatabase): DisabledLookupKeyDao {
        return db.disabledLookupKeyDao()
    }

    fun provideEnrichmentDao(db: AppDatabase): EnrichmentDao {
        return db.enrichmentDao()
    }

    fun provideHasMeetingsDao(db: AppDatabase): HasMeetingsDao = db.hasMeetingsDao()

    fun provideMissedCallDao(db: AppDatabase): MissedCallDao {
        return db.missedCallDao()
    }

    fun provideNotificationDao(database: AppDatabase): NotificationDao {
        return database.notificationDao()
    }

    fun providePersonalNoteDao(db: AppDatabase): PersonalNoteDao {
        return db.personalNoteDao()
    }
}
