/*
 * Empties every listed table of the Room database in one transaction, then checkpoints the
 * write-ahead log and compacts the file. The has_meetings_contact_uuid table is cleared only when
 * isDebug is true.
 */
package app.database

import ai.sync.calls.calls.data.AppDatabase

import android.annotation.SuppressLint

@SuppressLint("ObsoleteSdkInt")
fun AppDatabase.clearAllTables(isDebug: Boolean) {
    openHelper.writableDatabase.apply {
        try {
            beginTransaction()
            // Foreign key checks are postponed to commit, so the tables below can be deleted in
            // any order without a child or parent row failing midway.
            execSQL("PRAGMA defer_foreign_keys = TRUE")
            execSQL("DELETE FROM `call`")
            execSQL("DELETE FROM `contact`")
            execSQL("DELETE FROM `contact_fts`")
            execSQL("DELETE FROM `contact_number`")
            execSQL("DELETE FROM `enrichment`")
            execSQL("DELETE FROM `missed_call`")
            execSQL("DELETE FROM `assistant_disable_caller`")
            execSQL("DELETE FROM `business_card_assistant_disable_caller`")
            execSQL("DELETE FROM `sms_send_time`")
            execSQL("DELETE FROM `collab_tag_board`")
            execSQL("DELETE FROM `collab_tag_board_item`")
            execSQL("DELETE FROM `collab_tag_board_column`")
            execSQL("DELETE FROM `collab_tag_fts`")
            execSQL("DELETE FROM `business_card`")
            execSQL("DELETE FROM `business_card_message`")
            execSQL("DELETE FROM `selected_phone`")
            execSQL("DELETE FROM `personal_note`")
            execSQL("DELETE FROM `personal_note_fts`")
            execSQL("DELETE FROM `contact_note`")
            execSQL("DELETE FROM `contact_note_fts`")
            execSQL("DELETE FROM `contact_disable_lookup_key`")
            execSQL("DELETE FROM `contact_email`")
            execSQL("DELETE FROM `contact_email_fts`")
            execSQL("DELETE FROM `contact_address`")
            execSQL("DELETE FROM `contact_address_fts`")
            execSQL("DELETE FROM `contact_url`")
            execSQL("DELETE FROM `contact_url_fts`")
            execSQL("DELETE FROM `workspace`")
            execSQL("DELETE FROM `task`")
            execSQL("DELETE FROM `reminder`")
            execSQL("DELETE FROM `task_fts`")
            execSQL("DELETE FROM `notification`")
            execSQL("DELETE FROM `token`")
            if (isDebug) {
                execSQL("DELETE FROM `has_meetings_contact_uuid`")
            }
            execSQL("DELETE FROM `custom_field`")
            execSQL("DELETE FROM `custom_field_value`")
            // Without this mark, endTransaction below rolls every delete back.
            setTransactionSuccessful()
        } finally {
            // The finally block runs even when a delete throws: the transaction then rolls back,
            // the checkpoint and VACUUM still run, and the exception then propagates to the
            // caller.
            endTransaction()
            // A FULL checkpoint copies the write-ahead log into the main database file; the
            // returned cursor is closed at once because its rows are not needed.
            query("PRAGMA wal_checkpoint(FULL)").close()
            // VACUUM cannot run inside a transaction, so it is skipped when the connection is
            // still inside an outer one that this function did not open.
            if (!inTransaction()) {
                execSQL("VACUUM")
            }
        }
    }
}
