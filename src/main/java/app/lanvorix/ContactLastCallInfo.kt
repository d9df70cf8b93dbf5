package app.lanvorix

// Stores last call info for a contact
data class ContactLastCallInfo(
  val contactUuid : String,
  val lastCallSimSubscriptionId: Int?,
  val lastCallDate : Long?
)
