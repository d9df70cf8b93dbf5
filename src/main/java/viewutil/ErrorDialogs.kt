package viewutil

import ai.sync.call.R
import android.content.Context
import androidx.annotation.StyleRes
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** Shows an error message; with ok, an OK button that runs onOk. */
fun Context.showErrorDialog(message: String, @StyleRes styleRes: Int, ok: Boolean, onOk: () -> Unit) {
    MaterialAlertDialogBuilder(this, styleRes)
        .setMessage(message)
        .apply { if (ok) setPositiveButton(R.string.ok) { _, _ -> onOk() } }
        .create()
        .show()
}
