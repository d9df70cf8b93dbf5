/*
 * Read-only contract for what a caller row shows: name, subtitle and photo link.
 */
package app.contacts.relations

import app.link.Link

interface CallerDisplayItem {
    val name: String?
    val jobTitle: String?
    val photoUrl: Link
}
