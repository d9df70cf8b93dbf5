// Stand-in for the Microsoft sign-in screen (an outside sign-in service, not rebuilt here): it
// signs no one in and ends at once as cancelled, which MicrosoftAuthLauncher reports through
// AuthListener.onError.
package ai.sync.calls.welcome.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

class MicrosoftAuth2Activity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }

    companion object {
        fun createIntent(context: Context, authStartUri: String): Intent =
            Intent(context, MicrosoftAuth2Activity::class.java).putExtra("auth_start_uri", authStartUri)
    }
}
