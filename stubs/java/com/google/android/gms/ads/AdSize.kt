// Stand-in for Google Mobile Ads' banner size (com.google.android.gms.ads).
package com.google.android.gms.ads

data class AdSize(val width: Int, val height: Int)
