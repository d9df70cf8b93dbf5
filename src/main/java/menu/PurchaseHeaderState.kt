/*
 * Holds what the purchase header shows, with value equality over all three fields so repeated
 * equal states can be filtered out.
 */
package menu

class PurchaseHeaderState(
  val show: Boolean,
  val expirationDate: String? = null,
  val planName: String? = null
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PurchaseHeaderState) return false

    if (show != other.show) return false
    if (expirationDate != other.expirationDate) return false
    if (planName != other.planName) return false

    return true
  }

  /**
   * Combines fields with the factor 31; for show=true and both strings null: 1, then 31, then 961.
   */
  override fun hashCode(): Int {
    var result = if (show) 1 else 0
    result = 31 * result + (expirationDate?.hashCode() ?: 0)
    result = 31 * result + (planName?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "PurchaseHeaderState(" +
      "show=$show, expirationDate=$expirationDate, planName=$planName" +
      ")"
  }
}
