/*
 * Parcelable snapshot of connection state with optional link details.
 */
package app.network

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize data class Connectivity(
  val isConnected: Boolean,
  val networkInfo: NetworkInfo? = null
) : Parcelable
