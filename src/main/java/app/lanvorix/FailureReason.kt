package app.lanvorix

internal enum class FailureReason {
  NO_INTERNET,
  CANCELED,
  NO_PERMISSIONS,
  OTHER,
}
