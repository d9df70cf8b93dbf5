/*
 * Hosts the CSV import's field-matching step. getIntent puts an UploadFileResult under the
 * key_fields extra, and onCreate hands it to MatchFieldsFragment in a container made in code.
 */
package ai.sync.calls.import_csv

import ai.sync.call.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.evvato.MatchFieldsFragment
import app.evvato.UploadFileResult

/** The CSV import's field matching screen: it hosts MatchFieldsFragment for an uploaded file. */
class MatchFieldActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.fragment_container })
        // The fragment is added only on first creation, since the fragment manager restores it
        // after re-creation. An intent without the extra throws at the !! here.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, MatchFieldsFragment.newInstance(intent.getParcelableExtra(KEY_FIELDS)!!))
                .commit()
        }
    }

    companion object {
        private const val KEY_FIELDS = "key_fields"

        fun getIntent(context: Context, uploadFileResult: UploadFileResult) =
            Intent(context, MatchFieldActivity::class.java).putExtra(KEY_FIELDS, uploadFileResult)
    }
}
