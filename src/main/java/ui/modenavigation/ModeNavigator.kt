/*
 * Implements ModeNavigation by replacing whatever is in fragment_container with a
 * ContactPickerFragment built for the mode.
 */
package ui.modenavigation

import ai.sync.call.R
import androidx.appcompat.app.AppCompatActivity
import app.di.modules.ContactPickerFragment
import app.calls.settings.AssistantType

class ModeNavigator(private val activity: AppCompatActivity) : ModeNavigation {

    override fun openMode(mode: AssistantType) {
        // addToBackStack lets Back restore the previous fragment; commit runs later and throws if
        // the activity has already saved state.
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, ContactPickerFragment.newInstance(mode))
            .addToBackStack(null)
            .commit()
    }
}
