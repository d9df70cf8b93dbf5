package app.di4

import android.content.Context
import app.devicecontacts.DeviceContactRepository
import app.network.ContactsObserver
import io.reactivex.disposables.Disposable
import permission.CallPermissions

/**
 * Watches the device's address book once the contacts permission is granted: each change to the
 * contacts reloads the device contacts that [deviceContactRepository] holds, so that its observers
 * see the new list.
 */
class ContactsWatcher(
    private val context: Context,
    private val checkPermissionUseCase: CallPermissions,
    private val deviceContactRepository: DeviceContactRepository,
) {

    private var watching: Disposable? = null

    /**
     * Starts watching; does nothing without the contacts permission or when already watching, so
     * it may be called on each grant.
     */
    @Synchronized
    fun initWatcher() {
        if (watching != null || !checkPermissionUseCase.hasContactsPermission()) return
        DebugLogger.logDebug("ContactsWatcher", "initWatcher")
        watching = ContactsObserver.observeContacts(context)
            .concatMapCompletable { deviceContactRepository.syncDeviceContacts().onErrorComplete() }
            .subscribe({}, { DebugLogger.logError("ContactsWatcher", "watch failed", it) })
    }
}
