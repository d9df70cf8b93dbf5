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
 * Hands out the DAOs from AppDatabase. The return type, not the method name, says which DAO each
 * provider gives.
 */
class DatabaseModule {

    companion object {
        /**
         * This is a constant true, so the requery open helper below is always installed.
         */
        val enabled: Boolean = true

        /**
         * Whether SQLite here has the spellfix1 module: tried once on an in-memory database. The
         * platform SQLite that the open helper hands on to has none, so the search then runs plain.
         */
        private val spellfixSupported: Boolean by lazy {
            runCatching {
                android.database.sqlite.SQLiteDatabase.create(null).use {
                    it.execSQL("CREATE VIRTUAL TABLE spellfix_probe USING spellfix1")
                }
            }.isSuccess
        }

        fun isSpellfixSupported(): Boolean = spellfixSupported
    }

    fun provideSyncDao(database: AppDatabase): ReminderDao {
        return database.A()

    }

    fun provideLookupDao(db: AppDatabase): SelectedPhoneDao = db.w()

    fun provideSettingsDao(db: AppDatabase): SmsSendTimeDao = db.x()

    fun provideWorkspaceDao(database: AppDatabase): TaskDao {
        return database.B()
    }

    fun provideContactGroupDao(db: AppDatabase): TokenDao = db.y()

    fun provideContactTagDao(db: AppDatabase): WorkspaceDao = db.z()

    fun provideSearchDao(db: AppDatabase): DisableCallerDao = db.a()

    fun provideFtsDao(db: AppDatabase): DisabledCallerDao {
        return db.b()
    }

    fun provideCountersDao(db: AppDatabase): BusinessCardDao {
        return db.c()
    }

    fun provideSmsDao(db: AppDatabase): BusinessCardMessageDao {
        return db.d()
    }

    fun provideEnrichmentDao(db: AppDatabase): CallDao {
        return db.e()
    }

    /**
     * Builds the Room database stored under the file name "leader_db".
     */
    fun createDatabase(app: App): AppDatabase {
        val result = Room.databaseBuilder(app, AppDatabase::class.java, "leader_db")
        // The platform SQLite cannot load custom extensions, so the requery helper replaces it.
        // The library name and init symbol must match the bundled native library.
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
                        // Each option must return the configuration it changed; that return value
                        // is what the factory uses.
                        configuration
                    }
                    )
                )
            )
        }
        // Room needs a migration for every step from the installed version to the current one. The
        // chain runs from 1 to 7, so a new schema version needs its step added here.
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

    fun provideTaskDao(db: AppDatabase): CollabTagBoardColumnDao = db.f()

    fun provideReminderDao(db: AppDatabase): CollabTagBoardDao = db.g()

    fun provideNoteDao(db: AppDatabase): CollabTagBoardItemDao = db.h()

    fun provideMissedCallDao(db: AppDatabase): ContactAddressDao = db.i()

    fun provideBusinessCardDao(db: AppDatabase): ContactDao = db.j()

    fun provideCollabDao(db: AppDatabase): ContactEmailDao {
        return db.k()
    }

    fun provideTagBoardDao(db: AppDatabase): ContactNoteDao {
        return db.l()
    }

    fun provideCustomFieldDao(db: AppDatabase): ContactNumberDao {
        return db.m()
    }

    fun provideTokenDao(db: AppDatabase): ContactUrlDao {
        return db.n()
    }

    fun provideAssistantDao(db: AppDatabase): CustomFieldDao {
        return db.o()
    }

    fun provideSelectedPhoneDao(db: AppDatabase): CustomFieldValueDao {
        return db.p()
    }

    fun provideNotificationDao(db: AppDatabase): DisabledLookupKeyDao {
        return db.q()
    }

    fun provideDisableLookupDao(db: AppDatabase): EnrichmentDao {
        return db.r()
    }

    fun provideSyncStateDao(db: AppDatabase): HasMeetingsDao = db.s()

    fun provideSettingDao(db: AppDatabase): MissedCallDao {
        return db.t()
    }

    fun provideContactDao(database: AppDatabase): NotificationDao {
        return database.u()
    }

    fun provideContactInfoDao(db: AppDatabase): PersonalNoteDao {
        return db.v()
    }
}
