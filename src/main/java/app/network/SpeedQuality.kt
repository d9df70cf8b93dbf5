/*
 * Bandwidth rating buckets; UNKNOWN is used for non-positive or missing speed.
 */
package app.network

enum class SpeedQuality {
  POOR,
  MODERATE,
  GOOD,
  EXCELLENT,
  UNKNOWN
}
