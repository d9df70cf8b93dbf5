package ai.sync.calls.tag.editlist

import ai.sync.call.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import ai.sync.calls.common.presentation.BaseActivity
import app.analytics.TagAnalytics
import tags.edit.EditTagListFragment

/**
 * The list of tags to edit, or to pick for a contact ("EXTRA_CONTACT_UUID"): it hosts
 * EditTagListFragment.
 */
class EditTagListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.fragment_container })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, EditTagListFragment())
                .commit()
        }
    }

    /** The contact whose tags are picked, or null for the workspace's tag list. */
    fun getTagListType(): String? = intent.getStringExtra("EXTRA_CONTACT_UUID")

    /** Where the screen was opened from, for the tag analytics. */
    fun getSelectedTagIds(): TagAnalytics.TagSource? = intent.getSerializableExtra("EXTRA_SOURCE") as TagAnalytics.TagSource?

    companion object {
        fun createIntent(context: Context, contactUuid: String?, source: TagAnalytics.TagSource?): Intent =
            Intent(context, EditTagListActivity::class.java)
                .putExtra("EXTRA_CONTACT_UUID", contactUuid)
                .putExtra("EXTRA_SOURCE", source)

        fun newIntent(context: Context, contactUuid: String): Intent = createIntent(context, contactUuid, null)
    }
}
