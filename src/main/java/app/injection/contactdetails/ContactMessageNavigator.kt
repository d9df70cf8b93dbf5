/*
 * Opens the full message list or a single card message.
 */
package app.injection.contactdetails

interface ContactMessageNavigator {

    fun openMessageList(contactId: String, contactWorkspaceId: String?)

    fun openCardMessage(messageId: String)

}
