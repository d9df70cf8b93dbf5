package ai.sync.calls.search.base.domain

import ai.sync.calls.calls.data.AppDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The full-text index that contact search reads: contact_fts and the email, address and url
 * indexes, each kept in step with its table by four triggers. A large contact save drops the
 * triggers (or the index tables too) first and restores them afterwards, so the index is built
 * once by a rebuild instead of row by row.
 */
object ContactSearch {

    private class Index(val table: String, val content: String, val columns: List<String>, val create: String)

    private val indexes = listOf(
        Index(
            "contact_fts", "contact",
            listOf("uuid", "name", "suggestion_name", "job_title", "suggestion_job_title", "company", "suggestion_company"),
            "CREATE VIRTUAL TABLE IF NOT EXISTS `contact_fts` USING FTS4(`uuid` TEXT NOT NULL, `name` TEXT NOT NULL COLLATE NOCASE, `suggestion_name` TEXT NOT NULL COLLATE NOCASE, `job_title` TEXT NOT NULL COLLATE NOCASE, `suggestion_job_title` TEXT NOT NULL COLLATE NOCASE, `company` TEXT NOT NULL COLLATE NOCASE, `suggestion_company` TEXT NOT NULL COLLATE NOCASE, tokenize=unicode61, content=`contact`, notindexed=`uuid`)"
        ),
        Index(
            "contact_email_fts", "contact_email", listOf("contact_uuid", "email"),
            "CREATE VIRTUAL TABLE IF NOT EXISTS `contact_email_fts` USING FTS4(`contact_uuid` TEXT NOT NULL, `email` TEXT NOT NULL, content=`contact_email`, notindexed=`contact_uuid`)"
        ),
        Index(
            "contact_address_fts", "contact_address", listOf("contact_uuid", "address"),
            "CREATE VIRTUAL TABLE IF NOT EXISTS `contact_address_fts` USING FTS4(`contact_uuid` TEXT NOT NULL, `address` TEXT NOT NULL, content=`contact_address`, notindexed=`contact_uuid`)"
        ),
        Index(
            "contact_url_fts", "contact_url", listOf("contact_uuid", "url"),
            "CREATE VIRTUAL TABLE IF NOT EXISTS `contact_url_fts` USING FTS4(`contact_uuid` TEXT NOT NULL, `url` TEXT NOT NULL, content=`contact_url`, notindexed=`contact_uuid`)"
        ),
    )

    private val triggerKinds = listOf("BEFORE_UPDATE", "BEFORE_DELETE", "AFTER_UPDATE", "AFTER_INSERT")

    @Volatile
    private var dropped = false

    /** Whether the triggers are dropped now, so that a save in progress restores them itself. */
    fun isDropped(): Boolean = dropped

    /** drop = true removes the index's triggers; false puts them back and rebuilds the index. */
    fun updateTriggers(database: AppDatabase, drop: Boolean) = update(database, drop, withTables = false)

    /** As [updateTriggers], and the index tables themselves are dropped or created again. */
    fun dropOrRestoreVirtualTables(database: AppDatabase, drop: Boolean) = update(database, drop, withTables = true)

    fun dropTriggersAndVirtualTables(database: AppDatabase) = dropOrRestoreVirtualTables(database, true)

    fun restoreTriggersAndVirtualTables(database: AppDatabase) = dropOrRestoreVirtualTables(database, false)

    /**
     * Empties the index; the contact tables keep their rows. While dropped, the index tables may be
     * gone and the restore rebuilds them from the contact tables anyway, so there is nothing to empty.
     */
    fun clearSearchIndex(database: AppDatabase) {
        if (dropped) return
        val db = database.openHelper.writableDatabase
        indexes.forEach { db.execSQL("DELETE FROM `${it.table}`") }
    }

    object SearchIndexCleaner {
        fun clear(database: AppDatabase) = clearSearchIndex(database)
    }

    private fun update(database: AppDatabase, drop: Boolean, withTables: Boolean) {
        val db = database.openHelper.writableDatabase
        db.beginTransaction()
        try {
            indexes.forEach { if (drop) drop(db, it, withTables) else restore(db, it) }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        dropped = drop
    }

    private fun drop(db: SupportSQLiteDatabase, index: Index, withTables: Boolean) {
        triggerKinds.forEach { db.execSQL("DROP TRIGGER IF EXISTS room_fts_content_sync_${index.table}_$it") }
        if (withTables) db.execSQL("DROP TABLE IF EXISTS `${index.table}`")
    }

    private fun restore(db: SupportSQLiteDatabase, index: Index) {
        db.execSQL(index.create)
        val columns = (listOf("docid") + index.columns).joinToString(", ") { "`$it`" }
        val values = (listOf("rowid") + index.columns).joinToString(", ") { "NEW.`$it`" }
        val delete = " BEGIN DELETE FROM `${index.table}` WHERE `docid`=OLD.`rowid`; END"
        val insert = " BEGIN INSERT INTO `${index.table}`($columns) VALUES ($values); END"
        val prefix = "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_${index.table}"
        db.execSQL("${prefix}_BEFORE_UPDATE BEFORE UPDATE ON `${index.content}`$delete")
        db.execSQL("${prefix}_BEFORE_DELETE BEFORE DELETE ON `${index.content}`$delete")
        db.execSQL("${prefix}_AFTER_UPDATE AFTER UPDATE ON `${index.content}`$insert")
        db.execSQL("${prefix}_AFTER_INSERT AFTER INSERT ON `${index.content}`$insert")
        db.execSQL("INSERT INTO `${index.table}`(`${index.table}`) VALUES('rebuild')")
    }
}
