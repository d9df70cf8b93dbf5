package ai.sync.calls.businesscard.feature.edit

import ai.sync.call.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.assistant.AssistantMessageManager
import app.businesscard.editstate.EditBusinessCardFragment
import app.context.di.AppFlags
import app.logo.LogoCacher
import javax.inject.Inject

/** The screen that creates or edits the workspace's business card: it hosts EditBusinessCardFragment. */
class EditBusinessCardActivity : AppCompatActivity() {

    @Inject
    lateinit var assistantMessageManager: AssistantMessageManager

    @Inject
    lateinit var logoCacher: LogoCacher

    @Inject
    lateinit var appFlags: AppFlags

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.fragment_container })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, EditBusinessCardFragment())
                .commit()
        }
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, EditBusinessCardActivity::class.java)

        fun newIntent(context: Context) = createIntent(context)

        fun start(context: Context) = createIntent(context)
    }
}
