// Stand-in for Google Mobile Ads' media content (com.google.android.gms.ads).
package com.google.android.gms.ads

interface MediaContent {
    val aspectRatio: Float

    val videoController: VideoController

    fun hasVideoContent(): Boolean
}
