/*
 * Backs the disabled-callers screen. On creation it subscribes to the repository's blocked
 * contacts and publishes them to the screen as list items. Blocking a number is passed to the
 * repository, and opening settings is passed to the navigator. Each subscription is added to the
 * composite disposable of the base view model.
 */
package app.contacts.block

import ai.sync.base.ui.mvvm.BaseViewModel
import androidx.lifecycle.MutableLiveData
import app.callerid.CallerBlockRepository
import app.contacts3.ContactDisplayFormatter
import app.util2.subscribeCompletableLogged
import app.util2.subscribeObservableOnMain
import disabled.contacts.DisabledContact
import app.contacts.block.DisabledContactsFragment.Args as DisabledContactsArgs
import ui.modenavigation.ModeNavigation

class DisabledCallerViewModel(
    private val args: DisabledContactsArgs,
    private val disabledCallerUseCase: CallerBlockRepository,
    private val contactDisplayUtils: ContactDisplayFormatter
) : BaseViewModel(),
    DisabledCallerContract {

    /**
     * Filled only by the subscription in init, so it holds no value until the first emission
     * arrives.
     */
    override val contacts = MutableLiveData<List<DisabledContact>>()

    /**
     * Stays null until setNavigator is called, and openPermissionSettings does nothing while it is
     * null.
     */
    private var navigator: ModeNavigation? = null

    init {
        // Maps each blocked contact to a list item; a contact without phones gets an empty number
        addToCompositeDisposable(
            disabledCallerUseCase.getBlockedContacts().subscribeObservableOnMain {
                contacts.value = it.map {
                    DisabledContact(
                        name = it.displayName,
                        phone = it.phones.firstOrNull() ?: "",
                        icon = contactDisplayUtils.getAvatar(it)
                    )
                }
            }
        )
    }

    override fun openPermissionSettings() {
        // Opens the mode passed in through the fragment's args, not a fixed settings screen.
        navigator?.openMode(args.mode)
    }

    override fun setNavigator(navigator: ModeNavigation?) {
        this.navigator = navigator
    }

    override fun disableCaller(phoneNumber: String) {
        // Each call adds another subscription, and no success or failure result is sent back to
        // the screen.
        addToCompositeDisposable(
            disabledCallerUseCase.blockNumber(phoneNumber).subscribeCompletableLogged()
        )
    }

}
