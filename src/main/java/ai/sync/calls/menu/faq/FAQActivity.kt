package ai.sync.calls.menu.faq

import ai.sync.call.R
import ai.sync.calls.common.helper.ZendeskHelper
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.di.purchases.DebugPurchasesSettings
import dagger.android.AndroidInjection

/**
 * The help centre's FAQ screen (ZendeskHelper.showHelpCenter opens it from the side menu's support
 * and the welcome screen's help). Its articles live in Zendesk's help centre, which ZendeskHelper's
 * stand-in doesn't have, so it shows its title and says that no article is available.
 */
class FAQActivity : AppCompatActivity() {

    lateinit var zendeskHelper: ZendeskHelper
    lateinit var viewModelFactory: DebugPurchasesSettings

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setTitle(R.string.faq_title)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(this@FAQActivity).apply { setText(R.string.faq_no_articles) })
        })
    }
}
