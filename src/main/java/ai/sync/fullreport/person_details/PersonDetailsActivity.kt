/*
 * Opens a person's report on a screen of its own. createIntent puts the entity type, the id and
 * optional BasicPersonInfo into extras. onCreate reads them into PersonDetailsFragment.newInstance
 * inside a bare FrameLayout, leaving the fragment not embedded and not pre-fetched.
 */
package ai.sync.fullreport.person_details

import ai.sync.fullreport.R
import ai.sync.fullreport.common.entities.FullReportEntityType
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity

/** The person report's own screen: it hosts PersonDetailsFragment. */
class PersonDetailsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.fragment_container })
        // Runs only on a first creation; after a restore the fragment manager has already brought
        // the fragment back.
        if (savedInstanceState == null) {
            // The type and id are required: a missing type fails the cast and a missing id fails
            // the !!, while missing info just becomes null.
            val fragment = PersonDetailsFragment.newInstance(
                intent.getSerializableExtra(EXTRA_TYPE) as FullReportEntityType,
                intent.getStringExtra(EXTRA_ID)!!,
                basicPersonInfo = intent.getSerializableExtra(EXTRA_INFO) as? PersonDetailsView.BasicPersonInfo
            )
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
        }
    }

    companion object {
        private const val EXTRA_TYPE = "type"
        private const val EXTRA_ID = "id"
        private const val EXTRA_INFO = "info"

        fun createIntent(
            context: Context,
            type: FullReportEntityType,
            id: String,
            basicPersonInfo: PersonDetailsView.BasicPersonInfo?
        ): Intent = Intent(context, PersonDetailsActivity::class.java)
            .putExtra(EXTRA_TYPE, type)
            .putExtra(EXTRA_ID, id)
            .putExtra(EXTRA_INFO, basicPersonInfo)
    }
}
