package app.velnetec

import app.context.di.UserStorage
import app.workspace2.WorkspaceState

/**
 * Groups the three collaborators that VelneTecHandler receives as one value.
 */
class VelneTecDeps(
    private val workspaceStateManager: WorkspaceState,
    private val velneTecApi: VelneTecApi,
    private val userSettings: UserStorage
)
