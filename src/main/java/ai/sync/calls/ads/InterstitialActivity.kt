package ai.sync.calls.ads

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Stand-in for the full-screen ad screen: no ads are served in this build, so it closes at once.
 */
class InterstitialActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
