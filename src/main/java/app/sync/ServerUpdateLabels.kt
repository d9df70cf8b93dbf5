/*
 * Builds a log label: PERSONAL for a null workspace id, otherwise WORKSPACE:: followed by the
 * abbreviated id.
 */
package app.sync

import app.account2.abbreviate

private fun isPersonal(workspaceId: String?): Boolean = workspaceId == null

fun workspaceScopeName(workspaceId: String?): String {
    return if (isPersonal(workspaceId)) {
        "PERSONAL"
    } else {
        "WORKSPACE::${workspaceId?.abbreviate}"
    }
}
