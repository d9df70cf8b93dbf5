package app.sync3

/**
 * Base interface providing access to minimum entity attributes shared across synchronised entities
 */
interface SyncWorkspace: WorkspaceOwned {


    /**
     * Unique synchronisation identifier
     */
    val uuid: String

    /**
     * Name of this item, different from [getTitle].
     */
    val name: CharSequence?

    /**
     * Title of this item, or null, if none is defined
     */
    val title: String?
}
