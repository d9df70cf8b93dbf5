/*
 * Returns the host activity for a BusinessCardPromotionFragment; requireActivity throws if the
 * fragment is detached.
 */
package app.di.activity2

import androidx.fragment.app.FragmentActivity
import app.di.providers.FragmentContextProvider

class FragmentActivityProvider : FragmentContextProvider<BusinessCardPromotionFragment>() {
    fun provide(fragment: BusinessCardPromotionFragment): FragmentActivity {
        return fragment.requireActivity()
    }
}
