/*
 * Maps workspaces between the stored WorkspaceDTO and the WorkspaceDC model in both directions,
 * handing the subscription to SubscriptionMapper.
 */
package workspace

import ai.sync.calls.stream.workspace.data.WorkspaceDTO
import app.workspace.WorkspaceDC as Workspace

class WorkspaceMapper(private val subscriptionMapper: SubscriptionMapper) {
    /**
     * Going to the model, subscription and lastLoginAt are set to null, and pendingAction and
     * isPersonal are not passed.
     */
    fun toWorkspaceDC(workspaceDTO: WorkspaceDTO): Workspace {
        return Workspace(
            uuid = workspaceDTO.uuid,
            name = workspaceDTO.name,
            industry = workspaceDTO.industry,
            companySize = workspaceDTO.companySize,
            subscription = null,
            createdAt = workspaceDTO.createdAt,
            updatedAt = workspaceDTO.updatedAt,
            memberAccessAllContacts = workspaceDTO.memberAccessAllContacts,
            lastLoginAt = null
        )
    }

    /**
     * Going to storage, pendingAction starts null, and a missing isPersonal or
     * memberAccessAllContacts defaults to true. The subscription is converted even when absent,
     * which gives an UNKNOWN subscription.
     */
    fun toWorkspaceDTO(workspaceDC: Workspace): WorkspaceDTO {
        return WorkspaceDTO(
            uuid = workspaceDC.uuid,
            name = workspaceDC.name,
            industry = workspaceDC.industry,
            companySize = workspaceDC.companySize,
            subscription = subscriptionMapper.toSubscription(workspaceDC.subscription),
            updatedAt = workspaceDC.updatedAt,
            createdAt = workspaceDC.createdAt,
            pendingAction = null,
            isPersonal = workspaceDC.isPersonal ?: true,
            memberAccessAllContacts = workspaceDC.memberAccessAllContacts ?: true,
            lastLoginAt = workspaceDC.lastLoginAt
        )
    }
}
