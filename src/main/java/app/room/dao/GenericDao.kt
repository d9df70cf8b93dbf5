package app.room.dao

import android.database.Cursor
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery

@Dao
interface GenericDao<T> {

    /**
     * Inserts an object in the database. If the object already exists (i.e. same primary key) insertion will be skipped
     *
     * @param obj the object to be inserted
     * @return SQLite row id of the inserted object if inserted successfully, -1 otherwise
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertIgnore(obj: T): Long

    /**
     * Updates the given objects in the database
     *
     * @param objList the list of objects to be updated
     */
    @Update
    fun updateAll(objList: List<T>)

    /**
     * Rows are matched by primary key; an object with no matching row changes nothing.
     */
    @Update
    fun update(obj: T)

    /**
     * Inserts or updates the given object in the database.
     *
     * @param obj the object to be upserted
     * @return SQLite row id of the inserted object if inserted successfully,
     *         -1 if updated
     */
    @Transaction
    fun insertOrUpdate(obj: T): Long {
        // Runs upsertOne inside this method's transaction, so the insert attempt and any follow-up
        // update commit or roll back together.
        return upsertOne(obj)
    }

    /**
     * Inserts the object, or updates it when a row with its primary key exists.
     *
     * @return SQLite row id of the inserted object, -1 if updated
     */
    fun upsert(obj: T): Long = upsertOne(obj)

    /**
     * Inserts objects in the database using insertIgnore strategy.
     *
     * @param objList the list of the objects to be inserted
     * @return SQLite row ids of rows inserted (-1 if insert skipped)
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAllIgnore(objList: List<T>): List<Long>

    /**
     * The query is not checked at compile time; the caller must close the returned Cursor.
     */
    @RawQuery
    fun rawQuery(query: SupportSQLiteQuery): Cursor
}
