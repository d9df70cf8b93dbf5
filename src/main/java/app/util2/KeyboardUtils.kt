/*
 * Shows and hides the soft keyboard through InputMethodManager; each method returns quietly when
 * the service is unavailable.
 */
package app.util2

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {

    // Hide keyboard (Activity)
    fun hideKeyboardForActivity(activity: Activity) {
        // Without a focused view there is no window token to hide from, so the call does nothing.
        val view = activity.currentFocus ?: return
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? ?: return

        inputMethodManager.hideSoftInputFromWindow(
            view.windowToken,
            0
        )
    }

    // Hide keyboard (View)
    fun hideKeyboardForView(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? ?: return

        imm.hideSoftInputFromWindow(
            view.windowToken,
            0
        )
    }

    // Show keyboard
    fun showKeyboard(view: View) {
        // Focus comes first because showSoftInput targets the view that is meant to receive input.
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? ?: return

        // showSoftInput only shows, so calling this while the keyboard is shown keeps it visible.
        imm.showSoftInput(
            view,
            InputMethodManager.SHOW_FORCED
        )
    }

    fun showKeyboardImplicit(view: View) {
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? ?: return

        // SHOW_IMPLICIT marks the request as not made explicitly by the user, so the system may
        // decline it, unlike SHOW_FORCED above.
        imm.showSoftInput(
            view,
            InputMethodManager.SHOW_IMPLICIT
        )
    }
}
