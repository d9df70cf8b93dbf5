package bottomsheet

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet that, when [isFullHeight], opens fully expanded and closes without stopping at
 * its collapsed height.
 */
abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    open fun isFullHeight() = false

    override fun onStart() {
        super.onStart()
        if (isFullHeight()) {
            (dialog as? BottomSheetDialog)?.behavior?.apply {
                skipCollapsed = true
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }
}
