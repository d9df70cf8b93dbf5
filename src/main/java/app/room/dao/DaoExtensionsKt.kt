/*
 * Implements insert-or-update by inserting with conflict-ignore, then updating the objects whose
 * insert returned -1.
 */
package app.room.dao

import app.util2.ErrorLogger

fun <T> GenericDao<T>.insertIgnoreThenUpdateAll(objList: List<T>) {
    if (objList.isEmpty())
        return

    val insertResult = insertAllIgnore(objList)
    val objListToUpdate = arrayListOf<T>()
    // Ids match objList by index, e.g. ids [5, -1] update only the second object.
    for (i in insertResult.indices) {
        if (insertResult[i] == -1L) {
            objListToUpdate.add(objList[i])
        }
    }
    if (objListToUpdate.isNotEmpty()) {
        updateAll(objListToUpdate)
    }
}

fun <T> GenericDao<T>.upsertAll(objList: List<T>) {
    for (obj in objList) {
        upsertSafe(obj)
    }
}

fun <T> GenericDao<T>.upsertSafe(obj: T): Long {
    return try {
        upsertOne(obj)
    } catch (e: Exception) {
        ErrorLogger.logError(e)
        -1L
    }
}

fun <T> GenericDao<T>.upsertOne(obj: T): Long {
    val rowId = insertIgnore(obj)
    if (rowId == -1L) {
        update(obj)
    }
    return rowId
}
