// Stand-in for Google Mobile Ads' native ad options (com.google.android.gms.ads.nativead).
package com.google.android.gms.ads.nativead

import com.google.android.gms.ads.VideoOptions

class NativeAdOptions private constructor(val mediaAspectRatio: Int, val videoOptions: VideoOptions?) {
    class Builder {
        private var mediaAspectRatio = NATIVE_MEDIA_ASPECT_RATIO_ANY
        private var videoOptions: VideoOptions? = null

        fun setMediaAspectRatio(ratio: Int) = apply { mediaAspectRatio = ratio }

        fun setVideoOptions(options: VideoOptions) = apply { videoOptions = options }

        fun build() = NativeAdOptions(mediaAspectRatio, videoOptions)
    }

    companion object {
        const val NATIVE_MEDIA_ASPECT_RATIO_ANY = 1
    }
}
