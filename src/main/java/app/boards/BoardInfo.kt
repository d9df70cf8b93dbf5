/*
 * Describes a board as the workspace that owns it plus a numeric id.
 */
package app.boards

import app.sync3.WorkspaceOwned

interface BoardInfo : WorkspaceOwned {

    override val workspaceId: String

    val id: Int

}
