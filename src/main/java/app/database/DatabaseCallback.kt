/*
 * Room callback whose only effect is a debug log line with the database's version when it is
 * opened or first created. It changes no data.
 */
package app.database

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

import app.di4.DebugLogger

class DatabaseCallback : RoomDatabase.Callback() {

    companion object {
        private const val dbTag = "DataBaseModule"
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        DebugLogger.instance.logDebug(dbTag, "onOpen: ${db.version} :: 7")
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
        DebugLogger.instance.logDebug(dbTag, "onCreate: ${db.version} :: 7")
    }
}
