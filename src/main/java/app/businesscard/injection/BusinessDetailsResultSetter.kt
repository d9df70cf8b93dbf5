/*
 * Returns an edited business description to the host activity as an OK result under
 * "key-description", then closes that activity.
 */
package app.businesscard.injection

import ai.sync.calls.businesscard.feature.businessdetails.BusinessDetailsFragment
import android.app.Activity
import android.content.Intent

class BusinessDetailsResultSetter(private val fragment: BusinessDetailsFragment) : BusinessDetailsResultListener {
    override fun returnDescription(description: String?) {
        val hostActivity = fragment.requireActivity()
        val result = Intent()
        result.putExtra("key-description", description)
        // The result has to be set before finish() so the caller receives it.
        hostActivity.setResult(Activity.RESULT_OK, result)
        hostActivity.finish()
    }
}
