/*
 * Builds a Connectivity snapshot from the system's active network capabilities and rates its
 * downstream bandwidth. getCurrentConnectivity reads the active network, fromCapabilities and
 * toNetworkInfo map its transports to NetworkType, and speedQuality sorts kilobits per second into
 * SpeedQuality buckets.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Returns Connectivity(false) with no NetworkInfo when there is no active network or it has no
 * capabilities.
 */
fun getCurrentConnectivity(context: Context): Connectivity {
  val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
  return connectivityManager.activeNetwork
      ?.let { connectivityManager.getNetworkCapabilities(it) }
      ?.let { fromCapabilities(it) }
      ?: Connectivity(false)
}

fun fromCapabilities(networkCapabilities: NetworkCapabilities): Connectivity {
  val hasCellular = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
  // Connected only with Wi-Fi or cellular transport, and Wi-Fi is chosen when both are present, so
  // any other transport gives false.
  val isConnected = when {
    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
    hasCellular -> NetworkType.CELLULAR
    else -> NetworkType.OTHER
  } != NetworkType.OTHER
  return Connectivity(isConnected, networkCapabilities.toNetworkInfo())
}

/**
 * A missing NetworkInfo rates as UNKNOWN.
 */
fun Connectivity.connectivityQuality() = networkInfo?.let { it.networkQuality() } ?: SpeedQuality.UNKNOWN

fun NetworkInfo.networkQuality(): SpeedQuality = downSpeed.speedQuality()

private fun NetworkCapabilities.toNetworkInfo(): NetworkInfo {
  val downSpeedKpbs = linkDownstreamBandwidthKbps
  val upSpeedKpbs = linkUpstreamBandwidthKbps
  val hasCellular = hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
  val type = when {
    hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
    hasCellular -> NetworkType.CELLULAR
    else -> NetworkType.OTHER
  }
  return NetworkInfo(
      downSpeedKpbs,
      upSpeedKpbs,
      type
  )
}

/**
 * Upper bounds are inclusive, in kbps: 150 is POOR, 300 is MODERATE, 2000 is GOOD, 2001 is
 * EXCELLENT, and zero or negative is UNKNOWN.
 */
private fun Int.speedQuality() = when {
  this <= 0 -> SpeedQuality.UNKNOWN
  this <= 150 -> SpeedQuality.POOR
  this <= 550 -> SpeedQuality.MODERATE
  this <= 2000 -> SpeedQuality.GOOD
  else -> SpeedQuality.EXCELLENT
}
