/*
 * Public wrappers that trigger long-press and keyboard-tap haptic feedback on a view.
 */
package app.haptics

import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View

fun performLongPressFeedback(view: View) {
    longPressFeedback(view)
}

fun performKeyboardTapFeedback(view: View) {
    keyboardTapFeedback(view)
}

private fun longPressFeedback(view: View) {
    // Below API 27 (O_MR1) nothing happens, and the result of performHapticFeedback is ignored.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
    }
}

private fun keyboardTapFeedback(view: View) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
    }
}
