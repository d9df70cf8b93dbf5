/*
 * A function object that returns its argument unchanged; partitionResults uses it as the default
 * mapper.
 */
package app.sync4

object IdentityMapper : (SyncEntity) -> SyncEntity {
    override fun invoke(entity: SyncEntity): SyncEntity {
        return entity
    }
}
