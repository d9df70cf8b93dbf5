/*
 * Exposes call toggles, language and an optional contacts account, plus a writable list of
 * disabled SIM states.
 */
package accountsettings2

import app.sim.SimCardState
import app.contacts.device.SystemContactsAccount

interface  AccountSettingsView {

    val isIncomingCallEnabled: Boolean

    val isAfterCallEnabled: Boolean

    val deviceSettings: SystemContactsAccount?

    val language: String

    var disabledCallers: List<SimCardState>
}
