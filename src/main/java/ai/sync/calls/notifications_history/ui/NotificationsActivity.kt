/*
 * Shows the notifications history by putting NotificationsFragment into a FrameLayout carrying the
 * fragment_container id; createIntent builds the explicit intent that opens it, with no extras.
 */
package ai.sync.calls.notifications_history.ui

import ai.sync.call.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.notifications2.NotificationsFragment

/** The notifications history screen: it hosts NotificationsFragment. */
class NotificationsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.fragment_container })
        // Skipped on recreation, where the fragment manager restores the fragment it already held.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, NotificationsFragment())
                .commit()
        }
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, NotificationsActivity::class.java)
    }
}
