package ai.sync.calls.menu.settings

import ai.sync.call.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.calls.settings.SettingsMainFragment
import app.pelvimex.AutomaticMessagesFragment

/** The settings screen: it hosts SettingsMainFragment. */
class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.fragment_container })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, SettingsMainFragment())
                .commit()
            // The after-call screen opens the automatic messages, over the settings as their row does.
            if (intent.getStringExtra(EXTRA_MODE) == MODE_SHOW_AUTOMESSAGES) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, AutomaticMessagesFragment())
                    .addToBackStack(null)
                    .commit()
            }
        }
    }

    companion object {
        private const val EXTRA_MODE = "mode"
        private const val MODE_SHOW_AUTOMESSAGES = "mode_show_automessages"

        /** [mode] names the part of the settings that the caller opens them for ("mode_show_automessages"). */
        fun createIntent(context: Context, mode: String? = null): Intent =
            Intent(context, SettingsActivity::class.java).putExtra(EXTRA_MODE, mode)
    }
}
