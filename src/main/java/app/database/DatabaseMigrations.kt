/*
 * Defines the Room schema migrations that take the database from version 1 to version 7, one
 * Migration object per version step. Each private object runs its statements inside its own
 * explicit transaction, so a step that throws is rolled back and the database stays at the earlier
 * schema. Each object is exposed through a read-only property. Room matches migrations by their
 * start and end versions and chains them, so upgrading a version 3 database to 7 runs 3→4, 4→5,
 * 5→6 and then 6→7.
 */
package app.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.contacts.meetings.HasMeetingsDao

object DatabaseMigrations {

    /**
     * Adds is_show_whatsapp to business_card. SQLite only accepts ADD COLUMN with NOT NULL when a
     * non-null default is given, so DEFAULT 1 is what lets existing rows get a value.
     */
    private val MIGRATION_1_2: Migration =
            object : Migration(1, 2) {

                override fun migrate(db: SupportSQLiteDatabase) {
                    with(db) {
                        // The change is committed only if setTransactionSuccessful runs; an
                        // exception skips that call, and endTransaction in finally then rolls
                        // everything back.
                        beginTransaction()
                        try {
                            execSQL("ALTER TABLE business_card ADD COLUMN is_show_whatsapp INTEGER NOT NULL DEFAULT 1")
                            setTransactionSuccessful()
                        } finally {
                            endTransaction()
                        }
                    }
                }
            }

    /**
     * The getter returns the same private instance every time it is read.
     */
    val migration1To2: Migration
        get() = MIGRATION_1_2

    /**
     * Creates the file table and two tables that depend on it, then rebuilds the file, contact and
     * contact note full-text indexes.
     */
    private val MIGRATION_2_3: Migration =
        object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                with(db) {
                    beginTransaction()
                    try {
                        // Each file row belongs to a contact through item_uuid. With ON DELETE
                        // CASCADE, deleting a contact also deletes its files.
                        execSQL("CREATE TABLE IF NOT EXISTS `file` (`uuid` TEXT NOT NULL, `item_uuid` TEXT NOT NULL, `item_type` TEXT, `link` TEXT NOT NULL, `thumbnail` TEXT, `name` TEXT, `mime_type` TEXT, `size_bytes` INTEGER, `workspace_id` TEXT NOT NULL, `created_by` TEXT NOT NULL, `updated_by` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `sync_status` INTEGER NOT NULL, `is_synced` INTEGER NOT NULL, PRIMARY KEY(`uuid`), FOREIGN KEY(`item_uuid`) REFERENCES `contact`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )")
                        // Upload status and download link rows point at file.uuid. Deleting a
                        // contact cascades to its files and from there to these rows.
                        execSQL("CREATE TABLE IF NOT EXISTS `file_upload_status` (`id` TEXT NOT NULL, `item_uuid` TEXT NOT NULL, `link` TEXT NOT NULL, `status` INTEGER NOT NULL, `error_code` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`item_uuid`) REFERENCES `file`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )")
                        execSQL("CREATE TABLE IF NOT EXISTS `file_download_link` (`id` TEXT NOT NULL, `item_uuid` TEXT NOT NULL, `link` TEXT NOT NULL, `expires` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`item_uuid`) REFERENCES `file`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )")
                        // Dropping first is needed because CREATE ... IF NOT EXISTS would leave
                        // any existing file_fts with its old definition.
                        execSQL("DROP TABLE IF EXISTS file_fts")
                        // External-content FTS4 table: it reads text from file instead of storing
                        // its own copy. Because uuid is notindexed, only name is searchable.
                        execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `file_fts` USING FTS4(`uuid` TEXT NOT NULL, `name` TEXT, content=`file`, notindexed=`uuid`)")
                        // The 'rebuild' command fills the index from the content table. An
                        // external-content index is not populated for rows that already exist.
                        execSQL("INSERT INTO file_fts(file_fts) VALUES ('rebuild')")
                        // This DROP has no IF EXISTS, so contact_fts must exist at version 2. If
                        // it does not, execSQL throws and the whole migration rolls back.
                        execSQL("DROP TABLE contact_fts")
                        // Recreated with the unicode61 tokenizer and NOCASE collation over the
                        // contact columns, then rebuilt from contact on the next line.
                        execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `contact_fts` USING FTS4(`uuid` TEXT NOT NULL, `name` TEXT NOT NULL COLLATE NOCASE, `suggestion_name` TEXT NOT NULL COLLATE NOCASE, `job_title` TEXT NOT NULL COLLATE NOCASE, `suggestion_job_title` TEXT NOT NULL COLLATE NOCASE, `company` TEXT NOT NULL COLLATE NOCASE, `suggestion_company` TEXT NOT NULL COLLATE NOCASE, tokenize=unicode61, content=`contact`, notindexed=`uuid`)")
                        execSQL("INSERT INTO contact_fts(contact_fts) VALUES ('rebuild')")
                        execSQL("DROP TABLE contact_note_fts")
                        execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `contact_note_fts` USING FTS4(`uuid` TEXT NOT NULL, `content` TEXT COLLATE NOCASE, tokenize=unicode61, content=`contact_note`, notindexed=`uuid`)")
                        execSQL("INSERT INTO contact_note_fts(contact_note_fts) VALUES ('rebuild')")
                        setTransactionSuccessful()
                    } finally {
                        endTransaction()
                    }
                }
            }
        }

    val migration2To3: Migration
        get() = MIGRATION_2_3

    /**
     * The new subscription column is nullable, so no default is needed and existing workspace rows
     * get NULL.
     */
    private val MIGRATION_3_4: Migration =
        object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                with(db) {
                    beginTransaction()
                    try {
                        execSQL("ALTER TABLE workspace ADD COLUMN subscription TEXT")
                        setTransactionSuccessful()
                    } finally {
                        endTransaction()
                    }
                }
            }
        }

    val migration3To4: Migration
        get() = MIGRATION_3_4

    /**
     * pdf_language is nullable, so existing price_proposal rows get NULL.
     */
    private val MIGRATION_4_5: Migration =
        object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                with(db) {
                    beginTransaction()
                    try {
                        execSQL("ALTER TABLE price_proposal ADD COLUMN pdf_language TEXT")
                        setTransactionSuccessful()
                    } finally {
                        endTransaction()
                    }
                }
            }
        }

    val migration4To5: Migration
        get() = MIGRATION_4_5

    private val MIGRATION_5_6: Migration =
        object : Migration(5, 6) {
            override fun migrate(db: SupportSQLiteDatabase) {
                with(db) {
                    beginTransaction()
                    try {
                        // Both discount columns are nullable, so rows created before version 6
                        // have no discount type or amount.
                        execSQL("ALTER TABLE price_proposal ADD COLUMN `discount_type` TEXT")
                        execSQL("ALTER TABLE price_proposal ADD COLUMN `discount_amount` REAL")
                        // The table has to exist before HasMeetingsDao.populateFromContacts runs against it.
                        // That call is inside this transaction, so if it throws, the new discount
                        // columns are rolled back too.
                        execSQL("CREATE TABLE IF NOT EXISTS `has_meetings_contact_uuid` (`contact_uuid` TEXT NOT NULL, PRIMARY KEY(`contact_uuid`))")
                        HasMeetingsDao.populateFromContacts(this)
                        setTransactionSuccessful()
                    } finally {
                        endTransaction()
                    }
                }
            }
        }

    val migration5To6: Migration
        get() = MIGRATION_5_6

    /**
     * These CREATE statements have no IF NOT EXISTS, so the migration throws and rolls back if
     * either table already exists.
     */
    private val MIGRATION_6_7: Migration =
            object : Migration(6, 7) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    with(db) {
                        beginTransaction()
                        try {
                            execSQL("CREATE TABLE `custom_field` (`uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `field_type` TEXT NOT NULL, `workspace_id` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `sync_status` INTEGER NOT NULL, `is_synced` INTEGER NOT NULL, PRIMARY KEY(`uuid`))")
                            // Each value links a contact to a custom field. Deleting either parent
                            // row cascades to delete the value.
                            execSQL("CREATE TABLE `custom_field_value` (`uuid` TEXT NOT NULL, `contact_uuid` TEXT NOT NULL, `custom_field_uuid` TEXT NOT NULL, `value` TEXT NOT NULL, `workspace_id` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `sync_status` INTEGER NOT NULL, `is_synced` INTEGER NOT NULL, PRIMARY KEY(`uuid`), FOREIGN KEY(`contact_uuid`) REFERENCES `contact`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`custom_field_uuid`) REFERENCES `custom_field`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )")
                            setTransactionSuccessful()
                        } finally {
                            endTransaction()
                        }
                    }
                }
            }

    val migration6To7: Migration
        get() = MIGRATION_6_7
}
