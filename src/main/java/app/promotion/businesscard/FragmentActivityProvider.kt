/*
 * Supplies the host FragmentActivity of a BusinessCardPromotionFragment; requireActivity throws if
 * the fragment is detached.
 */
package app.promotion.businesscard

import androidx.fragment.app.FragmentActivity
import app.di.providers.FragmentContextProvider

class FragmentActivityProvider : FragmentContextProvider<BusinessCardPromotionFragment>() {

  fun activityOf(fragment: BusinessCardPromotionFragment): FragmentActivity = fragment.requireActivity()
}
