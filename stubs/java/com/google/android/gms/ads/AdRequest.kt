// Stand-in for Google Mobile Ads' ad request (com.google.android.gms.ads).
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }

    companion object {
        /** The answer of a request that no ad fills. */
        const val ERROR_CODE_NO_FILL = 3
    }
}
