package dialogs

import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Puts [view] into the sheet. A sheet with buttons or a full-screen one opens expanded, so that
 * its buttons show without dragging; a full-screen one also fills the height.
 */
fun BottomSheetDialog.setupDialog(
    hasButtons: Boolean = false,
    cancelable: Boolean = true,
    fullScreen: Boolean = false,
    view: View
) {
    setContentView(view)
    setCancelable(cancelable)
    if (fullScreen) {
        view.layoutParams = view.layoutParams?.apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
    }
    if (hasButtons || fullScreen) {
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
