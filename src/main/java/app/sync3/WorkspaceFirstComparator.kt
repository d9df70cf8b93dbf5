/*
 * Orders workspace entities so those in the current workspace id sort ahead of those outside it;
 * all other pairs compare as 0.
 */
package app.sync3

class WorkspaceFirstComparator<T: SyncWorkspace>(private val currentWorkspaceId: String) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val o1Belongs = o1.belongsToWorkspace(currentWorkspaceId)
        val o2Belongs = o2.belongsToWorkspace(currentWorkspaceId)
        if (o1Belongs && o2Belongs) {
            return 0
        }
        val o1Local = o1.isLocal()
        val o2Local = o2.isLocal()
        // This check runs before the membership checks, so two local entities tie even when only
        // one of them is in the current workspace.
        if(o1Local && o2Local) {
            return 0
        }
        if (o1Belongs && !o2Belongs) {
            return -1
        }
        if (!o1Belongs && o2Belongs) {
            return 1
        }
        if(o1Belongs && o2Local) {
            return -1
        }
        if(o1Local && o1Belongs) {
            return 1
        }
        return 0
    }
}
