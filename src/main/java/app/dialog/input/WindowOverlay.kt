/*
 * Lets a dialog draw above other apps by changing its window type, which is picked by API level.
 */
package app.dialog.input

import android.app.Dialog
import android.os.Build
import android.view.WindowManager

fun Dialog.setOverlay(applicationOverlay: Boolean): Dialog {

	// With false the dialog is returned untouched, so callers can chain either way.
	if (!applicationOverlay)
		return this

	window!!.setType(
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
		} else {
			@Suppress("DEPRECATION")
			WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
		}
	)

	return this
}
