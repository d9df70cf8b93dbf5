/*
 * Has no code of its own: it passes its three dependencies to CallerIdContactsManager, inherits
 * all its behavior, and exposes it as CallerIdFacade.
 */
package app.callerid

import app.assistant2.DisableCallerStore
import app.devicecontacts2.DeviceContactsRepository
import contact2.ContactRepository as ContactUseCase

class CallerBlockUseCaseImpl(
    disableCallerRepository: DisableCallerStore,
    contactInfoUseCase: ContactUseCase,
    deviceContactRepository: DeviceContactsRepository
) : CallerIdContactsManager(disableCallerRepository, contactInfoUseCase,
    deviceContactRepository), CallerIdFacade
