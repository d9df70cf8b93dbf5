/*
 * Splits a batch of per-entity server results into a SyncNetworkResult and runs each kept entity
 * through a mapper.
 */
package app.sync4

/**
 * Only status 200 counts as success; a 201 or 204 lands in wrong.
 */
fun EntityResult<*>.isSuccess(): Boolean = status == 200

private fun findEntityByUuid(entities: List<SyncEntity>, uuid: String): SyncEntity? {
    // With duplicate uuids, the first match in list order wins.
    return entities.firstOrNull { it.uuid == uuid }
}

fun <T: SyncEntity> List<EntityResult<T>>.partitionResults(
    entities: List<SyncEntity>,
    mapper: (SyncEntity) -> SyncEntity = IdentityMapper
): SyncNetworkResult {
    val success = mutableListOf<SyncEntity>()
    val wrong = mutableListOf<SyncEntity>()
    val wrongCodes = mutableListOf<Int>()

    // Example: results (A, 200), (B, 409) and (no entity, uuid x, 200), with a local entity x,
    // give success [A, x], wrong [B] and wrongCodes [409].
    for (entityResult in this) {
        val resultEntity = entityResult.result
        if (resultEntity != null) {
            if (entityResult.isSuccess()) {
                success.add(mapper(resultEntity))
            } else {
                wrong.add(mapper(resultEntity))
                wrongCodes.add(entityResult.status)
            }
        } else {
            // Without a returned entity, fall back to the local one with the same uuid
            val entityUuid = entityResult.entityUuid
                ?: continue
            // A result with neither an entity nor a uuid, or whose uuid matches no local entity,
            // is dropped from all three lists.
            val searchingEntity = findEntityByUuid(entities, entityUuid)
                ?: continue
            if (entityResult.isSuccess()) {
                success.add(mapper(searchingEntity))
            } else {
                wrong.add(mapper(searchingEntity))
                wrongCodes.add(entityResult.status)
            }
        }
    }

    return SyncNetworkResult(success, wrong, wrongCodes)
}

/**
 * JvmName keeps this function from clashing on the JVM with the extension, which compiles to the
 * same static signature.
 */
@JvmName("partitionResultsOf")
fun <T: SyncEntity> partitionResults(
    results: List<EntityResult<T>>,
    entities: List<SyncEntity>,
    mapper: (SyncEntity) -> SyncEntity = IdentityMapper
): SyncNetworkResult = results.partitionResults(entities, mapper)
