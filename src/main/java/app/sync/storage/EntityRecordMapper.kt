/*
 * Extracts Profile records from sync entities, dropping any entity that is not a StreamItem
 * wrapping a Profile.
 */
package app.sync.storage

import app.auth.model.Profile
import app.sync4.SyncEntity
import app.workspace.StreamItem

class EntityRecordMapper {


    fun toRecord(entity: SyncEntity): Profile? {
        return (entity as? StreamItem)?.item as? Profile
    }

    fun toRecords(entities: List<SyncEntity>): List<Profile> {
        return entities.mapNotNull { toRecord(it) }
    }
}
