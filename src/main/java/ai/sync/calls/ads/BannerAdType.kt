/*
 * Describes a banner ad, with value-style equality over ad unit, size and adaptive flag.
 */
package ai.sync.calls.ads

import com.google.android.gms.ads.AdSize

class BannerAdType(
    val adUnit: String,
    val adSize: AdSize,
    val isAdaptive: Boolean,
) : AdType(adUnit = adUnit) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BannerAdType) return false

        if (adUnit != other.adUnit) return false
        if (adSize != other.adSize) return false
        if (isAdaptive != other.isAdaptive) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the three fields with the usual 31 multiplier and maps the flag to 1 or 0, so
        // it agrees with equals.
        var result = adUnit.hashCode()
        result = 31 * result + adSize.hashCode()
        result = 31 * result + (if (isAdaptive) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "BannerAdType(adUnit=$adUnit, adSize=$adSize, isAdaptive=$isAdaptive)"
    }
}
