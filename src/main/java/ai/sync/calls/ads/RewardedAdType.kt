/*
 * A rewarded ad type whose equality, hash and text all depend only on its ad unit string.
 */
package ai.sync.calls.ads

class RewardedAdType(
    val adUnit: String,
) : AdType(adUnit = adUnit) {
    override fun equals(other: Any?): Boolean = other is RewardedAdType && adUnit == other.adUnit

    override fun hashCode(): Int = adUnit.hashCode()

    override fun toString(): String = "RewardedAdType(adUnit=$adUnit)"
}
