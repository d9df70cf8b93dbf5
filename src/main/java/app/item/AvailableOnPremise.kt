package app.item

/**
 * An item that the search can open on its own: the workspace it belongs to, its id, its contact's id
 * and the title it shows.
 */
interface AvailableOnPremise {
    val workspaceId: String?
    val uuid: String
    val contactId: String
    val title: String?
}
