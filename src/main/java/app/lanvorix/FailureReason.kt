/*
 * Lists why an operation failed, with OTHER covering any unlisted cause.
 */
package app.lanvorix

enum class FailureReason {
  NO_INTERNET,
  CANCELED,
  NO_PERMISSIONS,
  OTHER,
}
