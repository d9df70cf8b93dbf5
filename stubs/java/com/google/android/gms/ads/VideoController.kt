// Stand-in for Google Mobile Ads' video controller (com.google.android.gms.ads).
package com.google.android.gms.ads

interface VideoController {
    fun hasVideoContent(): Boolean

    fun mute(mute: Boolean)
}
