/*
 * Puts BusinessCardViewFragment into a bare full-screen container and builds the intent that opens
 * it. The page address travels in that intent as a BusinessCardViewArgs parcel under the extra
 * "key-business-card-view".
 */
package ai.sync.calls.businesscard.feature.view

import ai.sync.call.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import kotlinx.parcelize.Parcelize

/** The published business card: its page at the address it is started with (BusinessCardViewFragment). */
class BusinessCardViewActivity : AppCompatActivity() {

    /** The address of the card's page. */
    @Parcelize
    data class BusinessCardViewArgs(val url: String) : Parcelable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.container })
        // Only on a fresh start: after recreation the fragment manager puts back the fragment it
        // saved, and replacing it would throw that state away.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, BusinessCardViewFragment()).commit()
        }
    }

    companion object {
        /**
         * The address is wrapped in BusinessCardViewArgs, so whoever reads the extra gets the
         * parcel, not a bare string.
         */
        fun createIntent(context: Context, url: String): Intent =
            Intent(context, BusinessCardViewActivity::class.java)
                .putExtra("key-business-card-view", BusinessCardViewArgs(url))
    }
}
