/*
 * Service phone state plus number, defaulting to IDLE with no number.
 */
package app.calls2

import ai.sync.callinterceptor.ICEDuringCallServiceBase

data class PhoneStateWithNumber(
    val phoneState: ICEDuringCallServiceBase.ServicePhoneState = ICEDuringCallServiceBase.ServicePhoneState.IDLE,
    val phoneNumber: String? = null
)
