/*
 * Hosts BusinessDetailsFragment in a container made in code, and lets the fragment handle back
 * before the activity does.
 */
package ai.sync.calls.businesscard.feature.businessdetails

import ai.sync.call.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity

/**
 * Edits the card's business description (BusinessDetailsFragment). Started with the current text
 * under "key-description"; answers RESULT_OK with the new text under the same key.
 */
class BusinessDetailsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The container gets R.id.container so that the fragment transaction and the back lookup
        // can find it.
        setContentView(FrameLayout(this).apply { id = R.id.container })
        // After recreation the fragment manager restores the fragment itself, and replacing it
        // again would create a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, BusinessDetailsFragment()).commit()
        }
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.container) as? BusinessDetailsFragment
        // Only an explicit true from the fragment stops the default back handling; null or false
        // goes on as usual.
        if (fragment?.onBackPressed() != true) super.onBackPressed()
    }

    companion object {
        fun createIntent(context: Context, description: String?): Intent =
            Intent(context, BusinessDetailsActivity::class.java).putExtra("key-description", BusinessDetailsFragment.Args(description))
    }
}
