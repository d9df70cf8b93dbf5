package dao

import app.room.dao.GenericDao

/**
 * Inserts the object unless a row with its primary key exists.
 *
 * @return the row id of the inserted row, -1 when it was skipped
 */
fun <T> GenericDao<T>.insert(obj: T): Long = insertIgnore(obj)

/** Inserts each object unless a row with its primary key exists. */
fun <T> GenericDao<T>.insertAll(objList: List<T>) {
    insertAllIgnore(objList)
}
