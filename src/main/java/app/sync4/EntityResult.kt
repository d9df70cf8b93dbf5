/*
 * Per-entity server outcome: the returned entity, its status code and the entity's uuid.
 */
package app.sync4

interface EntityResult<T: SyncEntity> {
    val result: T?
    val status: Int
    val entityUuid: String?
}
