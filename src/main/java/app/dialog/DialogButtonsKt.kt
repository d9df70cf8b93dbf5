package app.dialog

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton

/** Gives the dialog's [which] button the text colour [color]. */
fun MaterialDialog.setButtonColor(which: WhichButton, @ColorRes color: Int) {
    getActionButton(which).updateTextColor(ContextCompat.getColor(windowContext, color))
}
