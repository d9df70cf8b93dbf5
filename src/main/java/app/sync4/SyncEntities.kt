/*
 * Extensions that test an entity's sync action and wrap mapped entities into a SyncNetworkResult.
 */
package app.sync4


val SyncEntity.isCreated: Boolean get() = syncStatus.state == SyncAction.CREATE

val SyncEntity.isDeleted: Boolean get() = syncStatus.state == SyncAction.DELETE

val SyncEntity.isUpdated: Boolean get() = syncStatus.state == SyncAction.UPDATE

fun <T : SyncEntity> List<T>.mapEntities(mapper: (SyncEntity) -> SyncEntity = { it }): SyncNetworkResult {
    val mapped = map(mapper)
    // The mapped entities fill the first list, and the other two stay empty.
    return SyncNetworkResult(mapped.toList(), emptyList(), emptyList())
}
