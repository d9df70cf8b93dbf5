package ai.sync.calls.businesscard.feature.preview

import ai.sync.call.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import kotlinx.parcelize.Parcelize

/**
 * Shows the business card's page at the address it is started with and publishes the card on save
 * (BusinessCardPreviewFragment); answers RESULT_OK with the saved mode under
 * "KEY_SAVED_BUSINESS_CARD_MODE".
 */
class BusinessCardPreviewActivity : AppCompatActivity() {

    /** The address of the card's page. */
    @Parcelize
    data class BusinessCardPreviewArgs(val url: String) : Parcelable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.container })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, BusinessCardPreviewFragment()).commit()
        }
    }

    companion object {
        fun createIntent(context: Context, url: String): Intent =
            Intent(context, BusinessCardPreviewActivity::class.java)
                .putExtra("key-business-card-preview", BusinessCardPreviewArgs(url))
    }
}
