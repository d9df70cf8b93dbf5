/*
 * A raw call record read from the device, with every field except type nullable.
 */
package app.lanvorix

data class DeviceCallInfo(
  val photo: String? = "",
  val phone: String?,
  val name: String?,
  val duration: Int?,
  val type: CallType,
  val date: Long?,
  val phoneAccountId: String?,
)
