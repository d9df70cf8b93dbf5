package app.common

/**
 * An entry that names another entity by its id (a board entry's successor); null when it names none.
 */
interface Identifiable {
    val entityId: String?
}
