package duringcall

import android.view.View
import floating.FloatingView

/**
 * The content view of the floating view's menu (its first section). Throws while no menu is set.
 */
val FloatingView.contentView: View
    get() = floatingMenu!!.getSection(0)!!.content.getView()
