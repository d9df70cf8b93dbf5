/*
 * Opens an organisation's report on a screen of its own. createIntent packs the id and what the
 * caller knows of name, logo and industry into extras. onCreate reads them back into
 * OrganizationDetailsFragment.newInstance, placed inside a bare FrameLayout.
 */
package ai.sync.fullreport.organization.organization_details

import ai.sync.fullreport.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity

/** The organisation report's own screen: it hosts OrganizationDetailsFragment. */
class OrganizationDetailsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.fragment_container })
        // Runs only on a first creation: after a restore the fragment manager brings the fragment
        // back itself, and a replace here would discard it and its state.
        if (savedInstanceState == null) {
            val fragment = OrganizationDetailsFragment.newInstance(
                intent.getStringExtra(EXTRA_ID)!!,
                intent.getStringExtra(EXTRA_NAME),
                intent.getStringExtra(EXTRA_LOGO),
                intent.getStringExtra(EXTRA_INDUSTRY)
            )
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
        }
    }

    companion object {
        private const val EXTRA_ID = "id"
        private const val EXTRA_NAME = "name"
        private const val EXTRA_LOGO = "logo"
        private const val EXTRA_INDUSTRY = "industry"

        /**
         * The id is required, and onCreate fails on an intent without it; name, logo and industry
         * may be null.
         */
        fun createIntent(context: Context, id: String, name: String?, logo: String?, industry: String?): Intent =
            Intent(context, OrganizationDetailsActivity::class.java)
                .putExtra(EXTRA_ID, id)
                .putExtra(EXTRA_NAME, name)
                .putExtra(EXTRA_LOGO, logo)
                .putExtra(EXTRA_INDUSTRY, industry)
    }
}
