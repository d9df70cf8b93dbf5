/*
 * Shows LanguageDialogFragment from a host fragment's child fragment manager and drives its
 * MaterialDialog. Host implements the listener and records the code it receives. The test checks
 * that the label shows the current language named in that language and that the list has one row
 * per supported language. It also checks that a row's code is reported only once the positive
 * button is pressed.
 */
package app.language.dialog

import ai.sync.call.R
import ai.sync.calls.main.MainActivity
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import java.util.Locale
import locale.LocaleUpdater
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The language picker lists the app's languages, marks the current one and hands on the chosen code. */
@RunWith(RobolectricTestRunner::class)
class LanguageDialogFragmentTest {

    /**
     * The host receives the dialog's listener calls, and only the selected code is kept.
     */
    class Host : Fragment(), LanguageDialogFragment.LanguageDialogListener {
        var selected: String? = null
        override fun onLanguageSelected(fragment: DialogFragment, languageCode: String) { selected = languageCode }
        override fun onCancelled(fragment: DialogFragment) {}
        override fun onDismissed(fragment: DialogFragment) {}
    }

    @Test
    fun choosingALanguageAndDoneHandsItsCodeToTheHost() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = Host()
        // commitNow adds the host at once, so its childFragmentManager is ready before show.
        activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        LanguageDialogFragment.newInstance("de").show(host.childFragmentManager, "language")
        // Idling runs the pending show, so the fragment and its dialog exist below.
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = (host.childFragmentManager.findFragmentByTag("language") as DialogFragment).dialog as MaterialDialog
        // The expected label is Locale("de") named in German, that is, the display name in its own
        // language.
        assertEquals(Locale("de").getDisplayName(Locale("de")), dialog.findViewById<TextView>(R.id.selected_language).text.toString())
        val list = dialog.findViewById<RecyclerView>(R.id.languages_list)
        assertEquals(LocaleUpdater.supportedLanguages.size, list.adapter!!.itemCount)

        // After the row at position 1 is clicked, the host is still unset, so the choice is held
        // until confirmed.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(null, host.selected)
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        // The code handed on is the supported language at the clicked position.
        assertEquals(LocaleUpdater.supportedLanguages[1], host.selected)
    }
}
