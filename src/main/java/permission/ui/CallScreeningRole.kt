/*
 * Puts the call-screening role behind an API-level check. From Android Q on, it asks RoleManager
 * for the role through the given fragment and leaves the held and satisfied checks to
 * CallPermissions. Older releases get fixed fallback answers instead.
 */
package permission.ui

import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import permission.CallPermissions

class CallScreeningRole(
        private val context: Context,
        private val checkPermissionUseCase: CallPermissions
) {

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun getRoleManager(): RoleManager = context.applicationContext.getSystemService(RoleManager::class.java)

    /**
     * Returns true only when a request intent was launched; the user's answer comes back later to
     * the fragment's onActivityResult with request code 12321.
     */
    fun requestCallScreeningRole(fragment: Fragment): Boolean =
            if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
                val intent = getRoleManager().createRequestRoleIntent(RoleManager.ROLE_CALL_SCREENING)
                fragment.startActivityForResult(intent, REQUEST_CODE_SCREENING)
                true
            } else {
                false
            }

    fun isCallScreeningGranted(): Boolean = checkPermissionUseCase.isCallScreeningRoleHeld()

    fun isAndroidQOrLater(): Boolean = Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT

    /**
     * Below Q this reports true unconditionally; from Q on, the answer comes from CallPermissions.
     */
    fun isRoleRequestable(): Boolean =
            if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
                checkPermissionUseCase.isScreeningRoleSatisfied()
            } else {
                true
            }

    private companion object {
        const val REQUEST_CODE_SCREENING = 12321
    }
}
