package sheetcontent

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import dialogs.setupDialog

/** Puts view into the sheet, under title when there is one. */
fun BottomSheetDialog.showMaterialBottomSheetDialog(title: CharSequence?, view: View) {
    title?.let(::setTitle)
    setupDialog(view = view)
}
