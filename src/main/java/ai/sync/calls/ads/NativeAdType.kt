/*
 * Describes a native ad whose equality, hash and text form depend only on its ad unit string.
 */
package ai.sync.calls.ads

class NativeAdType(
    val adUnit: String,
) : AdType(adUnit = adUnit) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NativeAdType) return false

        if (adUnit != other.adUnit) return false

        return true
    }

    override fun hashCode(): Int {
        return adUnit.hashCode()
    }

    override fun toString(): String {
        return "NativeAdType(adUnit=$adUnit)"
    }
}
