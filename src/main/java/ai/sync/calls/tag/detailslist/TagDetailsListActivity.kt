/*
 * Builds its single container in code and places TagDetailsListFragment in it. createIntent puts
 * the tag uuid under the same extra key that the class comment names.
 */
package ai.sync.calls.tag.detailslist

import ai.sync.call.R
import ai.sync.calls.businesscard.feature.share.ShareBusinessCardHandler
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import ai.sync.calls.common.presentation.BaseActivity
import app.injection.TagDetailsListFragment

/** The contacts that carry one tag ("EXTRA_TAG_UUID"): it hosts TagDetailsListFragment. */
class TagDetailsListActivity : BaseActivity() {

    /** Set by TagDetailsListActivityMembersInjector. */
    lateinit var shareBusinessCardHandler: ShareBusinessCardHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The container gets its id in code, so replace has a target without a layout file.
        setContentView(FrameLayout(this).apply { id = R.id.fragment_container })
        // After a recreation the fragment manager restores the old fragment, so adding one here
        // again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, TagDetailsListFragment())
                .commit()
        }
    }

    companion object {
        fun createIntent(context: Context, tagUuid: String): Intent =
            Intent(context, TagDetailsListActivity::class.java).putExtra("EXTRA_TAG_UUID", tagUuid)
    }
}
