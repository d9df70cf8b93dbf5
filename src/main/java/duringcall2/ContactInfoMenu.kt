/*
 * Floating section shown during a call, built over the given section content; its view is an
 * inflated avatar binding whose caller image and container share the floating-tab background.
 */
package duringcall2

import ai.sync.call.R
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import app.ui.binding.FloatingDuringCallAvatarBinding
import app.account2.inflater
import floating.FloatingSection
import sections.SectionContent

class ContactInfoMenu(private val context: Context, data: SectionContent) :
    FloatingSection("ContactInfoMenu", data) {

    /**
     * The binding is inflated with no parent, which is why the InflateParams lint check is
     * suppressed.
     */
    @SuppressLint("InflateParams")
    override fun createView(): View {
        val binding = FloatingDuringCallAvatarBinding.inflate(context.inflater)
        binding.callerImage.setBackgroundResource(R.drawable.bg_floating_tab_view)
        binding.container.setBackgroundResource(R.drawable.bg_floating_tab_view)

        return binding.root
    }

    companion object
}
