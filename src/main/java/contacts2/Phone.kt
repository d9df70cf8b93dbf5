/*
 * Pairs one phone number string with its DevicePhoneType label for FullDeviceContact.
 */
package contacts2

data class Phone(val phone: String, val phoneType: DevicePhoneType)
