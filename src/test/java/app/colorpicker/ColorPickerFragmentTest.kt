/*
 * Shows ColorPickerFragment as a dialog over MainActivity and checks what its callback receives
 * when Apply is pressed. The first test taps a swatch before applying. The second applies at once
 * with an initial colour that is not in the palette. Idling the main looper after showing the
 * dialog and after the click lets the fragment transaction and the dialog's work finish before the
 * assertions.
 */
package app.colorpicker

import ai.sync.call.R
import ai.sync.calls.main.MainActivity
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ColorPickerFragmentTest {

    @Test
    fun pickingASwatchAndApplyingHandsOnItsColour() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val picked = mutableListOf<String>()
        val fragment = ColorPickerFragment.newInstance("#e91e63")
        fragment.setOnColorSelected { picked += it }
        fragment.show(activity.supportFragmentManager, "color")
        ShadowLooper.idleMainLooper()

        val dialog = fragment.requireDialog() as AlertDialog
        val colors = dialog.findViewById<ViewGroup>(R.id.colors_layout)!!
        // At least three swatches are needed for index 2 to exist.
        assertTrue(colors.childCount > 2)
        // The swatch at index 2 holds the hex that the assertion below expects to be handed on.
        colors.getChildAt(2).findViewById<android.view.View>(R.id.view_color).performClick()
        dialog.findViewById<android.view.View>(R.id.dialog_apply_btn)!!.performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("#9c26b0"), picked)
    }

    @Test
    fun applyingAtOnceKeepsAColourFromOutsideThePalette() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val picked = mutableListOf<String>()
        val fragment = ColorPickerFragment.newInstance("#123456")
        fragment.setOnColorSelected { picked += it }
        fragment.show(activity.supportFragmentManager, "color")
        ShadowLooper.idleMainLooper()

        fragment.requireDialog().findViewById<android.view.View>(R.id.dialog_apply_btn)!!.performClick()
        ShadowLooper.idleMainLooper()

        // The initial hex is handed back unchanged even though no swatch matches it.
        assertEquals(listOf("#123456"), picked)
    }

}
