/*
 * Transport categories; OTHER covers anything that is neither Wi-Fi nor cellular.
 */
package app.network

enum class NetworkType {
  CELLULAR,
  WIFI,
  OTHER
}
