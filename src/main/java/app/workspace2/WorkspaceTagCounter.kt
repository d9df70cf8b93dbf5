/*
 * Passes a workspace id to the collab tag repository and returns its count unchanged.
 */
package app.workspace2

import app.collab.talvimex2.CollabTagRepository

class WorkspaceTagCounter(private val tagBoardRepository: CollabTagRepository) {

    fun countTagsInWorkspace(workspaceId: String): Int {
        return tagBoardRepository.getCountForWorkspace(workspaceId)
    }

}
