/*
 * Ends the preview screen after a save: the hosting activity returns RESULT_OK with the saved mode
 * under KEY_SAVED_BUSINESS_CARD_MODE, then finishes.
 */
package app.core.providers

import ai.sync.calls.businesscard.data.Mode
import ai.sync.calls.businesscard.feature.preview.BusinessCardPreviewFragment

import android.app.Activity
import android.content.Intent

class PreviewResultNavigator(
    private val fragment: BusinessCardPreviewFragment,
) : PreviewResultListener {
    
    override fun onResult(mode: Mode) {
        // requireActivity throws if the fragment is detached.
        fragment.requireActivity().apply {
            setResult(Activity.RESULT_OK, Intent().apply { 
                putExtra("KEY_SAVED_BUSINESS_CARD_MODE", mode)
            })
            finish()
        }
    }
}
