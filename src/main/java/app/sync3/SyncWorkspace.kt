package app.sync3

/**
 * Base interface providing access to minimum entity attributes shared across synchronised entities
 */
interface SyncWorkspace: WorkspaceOwned {


    /**
     * Unique synchronisation identifier
     */
    fun getUuid(): String

    /**
     * Name of this item, different from [getTitle].
     */
    fun getName(): String

    /**
     * Title of this item, or null, if none is defined
     */
    fun getTitle(): String?
}
