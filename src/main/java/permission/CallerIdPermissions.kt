/*
 * Caller ID counts as granted when the phone-state permissions and isDefaultDialer both hold.
 */
package permission

fun CallPermissions.isCallerIdPermissionsGranted(): Boolean {
    val phoneStateGranted = hasPhoneStatePermissions()
    val defaultDialer = isDefaultDialer()
    return phoneStateGranted && defaultDialer
}
