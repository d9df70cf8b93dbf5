/*
 * Rounds the top corners of a material bottom sheet to the radius given to topRadius, applying it
 * in onStart to the sheet's MaterialShapeDrawable background when there is one.
 */
package sheetdialog

import android.content.Context
import android.view.View
import com.google.android.material.shape.MaterialShapeDrawable

/** The material bottom sheet with its top corners' radius settable (the attach-source sheet keeps them square). */
open class BottomSheetDialog(context: Context) : com.google.android.material.bottomsheet.BottomSheetDialog(context) {

    private var topRadius: Float? = null

    fun topRadius(radius: Float) {
        topRadius = radius
    }

    override fun onStart() {
        super.onStart()
        // Null until topRadius is called, so the sheet keeps its default corners; a radius set
        // after the dialog shows waits for its next start.
        val radius = topRadius ?: return
        val sheet = findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        (sheet.background as? MaterialShapeDrawable)?.let { background ->
            background.shapeAppearanceModel = background.shapeAppearanceModel.toBuilder()
                .setTopLeftCornerSize(radius)
                .setTopRightCornerSize(radius)
                .build()
        }
    }
}
