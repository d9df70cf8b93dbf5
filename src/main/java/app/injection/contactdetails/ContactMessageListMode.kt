/*
 * Chooses between the two-message preview and the full message list.
 */
package app.injection.contactdetails

enum class ContactMessageListMode {
    CONTACT_DETAILS,
    FULL_LIST
}
