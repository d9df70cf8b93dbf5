package contacts.tags

import app.sync4.BoardEntry
import app.sync4.SyncEntity
import app.common.Identifiable

interface Contact : SyncEntity, Identifiable, BoardEntry {

    /**
     * Declared non-null, so implementations must always return a value.
     */
    fun getUuid2(): String
}
