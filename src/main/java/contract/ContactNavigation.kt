package contract

/**
 * Opens a contact from the task screens.
 */
interface ContactNavigation {
    fun openContact(contactUuid: String)
}
