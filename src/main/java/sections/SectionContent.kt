/*
 * Contract for a section's content view and its active, shown and hidden states.
 */
package sections

import android.view.View

interface SectionContent {
    fun getView(): View
    fun isActive(): Boolean
    fun onShown()
    fun onHidden()
}
