/*
 * Drops incoming sync items that are older than the stored item with the same uuid, and logs each
 * dropped item. Orders compare their details timestamp, and entities compare their sync status
 * timestamp.
 */
package app.sync3

import app.contacts.AppLogger
import app.sync4.SyncEntity
import app.sync4.SyncOrder

fun <T : SyncOrder> List<T>.filterOrderUpToDate(
    currentItems: List<T>
): List<T> {
    // An item is kept when no current item has its uuid or the stored timestamp is not later. With
    // stored 100, an incoming 100 is kept and 99 is dropped. Only the first match in currentItems
    // counts.
    return filter { item ->
        val current = currentItems.find { it.uuid == item.uuid }
        current == null || (current.orderUpdatedAt() <= item.orderUpdatedAt()).also { onOff ->
            if (!onOff) AppLogger.logDebug("FILTER", "filterOrderUpToDate: filtered: $item")
        }
    }
}

fun <T : SyncEntity> List<T>.filterUpToDate(
    currentItems: List<T>
): List<T> {
    return filter { item ->
        val current = currentItems.find { it.uuid == item.uuid }
        current == null || (current.updatedAt() <= item.updatedAt()).also { onOff ->
            if (!onOff) AppLogger.logDebug("FILTER", "filterUpToDate: filtered: $item")
        }
    }
}

fun SyncOrder.orderUpdatedAt(): Long {
    return details.updatedAt
}

fun SyncEntity.updatedAt(): Long {
    return syncStatus.updatedAt
}


/**
 * distinct keeps the first occurrence of each uuid, in input order.
 */
fun List<SyncEntity>.uuids(): List<String> {
    return map { it.uuid }.distinct()
}
