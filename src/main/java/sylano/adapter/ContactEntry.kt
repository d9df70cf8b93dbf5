package sylano.adapter

import app.sync3.WorkspaceOwned

/**
 * Optional fields may be null or blank; the list helpers skip blank values.
 */
interface ContactEntry : Identifiable, WorkspaceOwned {
    val displayName: String
    val email: String?
    val normalizedPhone: String?
    val contactUuid: String?
    val lastCallSimSubscriptionId: Int?
    /** The contact's uuid, as the share and tag screens read it. */
    val alias: String? get() = contactUuid
    /** The SIM of the last call, as the share screen reads it. */
    val contactId: Int? get() = lastCallSimSubscriptionId
}
