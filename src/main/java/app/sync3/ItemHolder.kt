/*
 * Exposes an order sync status record, from which extensions build a SyncStatus.
 */
package app.sync3

import app.sync5.OrderSyncStatusDTO

interface ItemHolder {
    val itemData: OrderSyncStatusDTO
}
