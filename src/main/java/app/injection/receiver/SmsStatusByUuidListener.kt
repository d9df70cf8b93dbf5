/*
 * Receives status changes, such as SCHEDULING or CANCELED, for a message identified by its uuid.
 */
package app.injection.receiver

interface SmsStatusByUuidListener {
    fun onStatusChanged(uuid: String, status: SmsStatus)
}
