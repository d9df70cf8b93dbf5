package ai.sync.calls.activity.debug

import ai.sync.call.R
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.debugsettings.DebugSettingsFragment

/**
 * The debug screen that the side menu's test entry opens (MenuFragment): it shows the debug
 * settings (DebugSettingsFragment).
 */
class DebugActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.container })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, DebugSettingsFragment()).commit()
        }
    }
}
