/*
 * Wraps another floating-view controller and forwards each call only while checkPermissionUseCase
 * reports the app as default dialer. Without that, events and commands are dropped and actions
 * reads as empty. The check runs on every call, so forwarding can start or stop between calls as
 * the default dialer role changes.
 */
package app.calls2

import permission.CallPermissions

class PermissionCheckingViewController(
        private val viewController: CallFloatingViewController,
        private val checkPermissionUseCase: CallPermissions
) : CallFloatingViewController {

    private fun hasPermission() = checkPermissionUseCase.isDefaultDialer()

    override fun onOutgoingCall(phoneNumber: String) {
        if (!hasPermission()) return
        viewController.onOutgoingCall(phoneNumber)
    }

    override fun onIncomingCall(phoneNumber: String) {
        if (!hasPermission()) return
        viewController.onIncomingCall(phoneNumber)
    }

    override fun onCallAnswered(phoneNumber: String) {
        if (!hasPermission()) return
        viewController.onCallAnswered(phoneNumber)
    }

    override fun onCallFinished(phoneNumber: String, isIncoming: Boolean) {
        if (!hasPermission()) return
        viewController.onCallFinished(phoneNumber, isIncoming)
    }

    override fun startCallWithId(phoneNumber: String, callId: String) {
        if (!hasPermission()) return
        viewController.startCallWithId(phoneNumber, callId)
    }

    override fun showAction(action: FloatingViewAction?) {
        // Without permission the action is run at once instead of being shown; a null action does
        // nothing.
        if (!hasPermission()) {
            action?.action?.invoke()
            return
        }
        viewController.showAction(action)
    }

    override val actions: List<FloatingViewStateWithNumber>
        get() {
            if (!hasPermission()) return emptyList()
            return viewController.actions
        }

    override fun setHidden(phoneNumber: String, hidden: Boolean) {
        if (!hasPermission()) return
        viewController.setHidden(phoneNumber, hidden)
    }

}
