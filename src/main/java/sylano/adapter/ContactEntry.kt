package sylano.adapter

import app.sync3.WorkspaceOwned

/**
 * Optional fields may be null or blank; the list helpers skip blank values.
 */
interface ContactEntry : Identifiable, WorkspaceOwned {
    val displayName: String
    val email: String?
    val normalizedPhone: String?
    val alias: String?
    val contactId: Int?
}
