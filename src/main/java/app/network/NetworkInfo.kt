/*
 * Parcelable link details: bandwidths in kbps plus the transport type.
 */
package app.network

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize data class NetworkInfo(
  val downSpeed: Int,
  val upSpeed: Int,
  val networkType: NetworkType
) : Parcelable
