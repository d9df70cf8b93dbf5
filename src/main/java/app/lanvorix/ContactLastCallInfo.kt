package app.lanvorix

// Stores last call info for a contact
internal data class ContactLastCallInfo(
  val contactUuid : String,
  val lastCallSimSubscriptionId: Int?,
  val lastCallDate : Long?
)
