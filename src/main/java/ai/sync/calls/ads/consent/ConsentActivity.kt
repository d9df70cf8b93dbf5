package ai.sync.calls.ads.consent

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Stand-in for the ad consent screen (the consent service is not part of this build): it closes
 * at once, so no consent is given and the ads stay non-personalized.
 */
class ConsentActivity : Activity() {

    enum class EntryPoint { DURING_CALL }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }

    companion object {
        private const val EXTRA_ENTRY_POINT = "entry_point"

        fun createIntent(context: Context, entryPoint: EntryPoint): Intent =
            Intent(context, ConsentActivity::class.java).putExtra(EXTRA_ENTRY_POINT, entryPoint.name)
    }
}
