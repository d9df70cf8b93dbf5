/*
 * Hosts the card editor next to a headless image-picking fragment. The editor calls this activity
 * through TakeImageRequestListener to ask for storage, the camera or a file. The picker's uri
 * stream sends the result back, and the result goes to the logo or the background, whichever the
 * editor's requestType names. Every subscription goes into one CompositeDisposable, which is
 * disposed in onDestroy.
 */
package ai.sync.calls.businesscard.feature.edit

import ai.sync.call.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.activity.CameraImageFragment
import app.assistant.AssistantMessageManager
import app.businesscard.editstate.EditBusinessCardFragment
import app.context.di.AppFlags
import io.reactivex.disposables.CompositeDisposable
import app.logo.LogoCacher
import javax.inject.Inject

/**
 * The screen that creates or edits the workspace's business card: it hosts EditBusinessCardFragment, and
 * takes the logo or background image that the fragment asks for through CameraImageFragment.
 */
class EditBusinessCardActivity : AppCompatActivity(), EditBusinessCardFragment.TakeImageRequestListener {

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
            // commitNow, not commit, so that both fragments are attached before imageFragment
            // looks them up a few lines below; with a plain commit that lookup would find nothing
            // and the cast would throw.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, EditBusinessCardFragment(), EDITOR_FRAGMENT_TAG)
                .add(CameraImageFragment.newInstance(), IMAGE_FRAGMENT_TAG)
                .commitNow()
        }
        // Subscribed on every onCreate, recreations included; after a recreation the fragment
        // manager has already restored the picker under its tag.
        disposables.add(imageFragment.uriStream.subscribe(::onImagePicked))
    }

    private val disposables = CompositeDisposable()

    /**
     * Looked up by tag on each use, not kept in a field, so it always returns the fragment
     * instance that is currently attached, even after a recreation.
     */
    private val imageFragment get() = supportFragmentManager.findFragmentByTag(IMAGE_FRAGMENT_TAG) as CameraImageFragment

    override fun onStorageRequested() {
        // Each request is added to disposables, so it is cut off when the activity is destroyed.
        disposables.add(imageFragment.pickImage().subscribe())
    }

    override fun onCameraRequested() {
        disposables.add(imageFragment.requestCameraAccess().subscribe())
    }

    override fun onDriveRequested() {
        disposables.add(imageFragment.pickFile().subscribe())
    }

    /** The picked image goes to the card's logo or background, whichever the editor asked for. */
    private fun onImagePicked(image: android.net.Uri) {
        val editor = supportFragmentManager.findFragmentByTag(EDITOR_FRAGMENT_TAG) as? EditBusinessCardFragment ?: return
        // The editor records which image it asked for. When it asked for none (null), the picked
        // image is dropped.
        when (editor.requestType) {
            EditBusinessCardFragment.ImageTarget.LOGO -> editor.onLogoSelected(image)
            EditBusinessCardFragment.ImageTarget.BACKGROUND -> editor.onBackgroundSelected(image)
            null -> Unit
        }
    }

    /**
     * Disposing here ends the uri stream subscription and any pick or camera request still
     * running.
     */
    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    companion object {
        /**
         * newIntent and start return this same intent.
         */
        fun createIntent(context: Context) = Intent(context, EditBusinessCardActivity::class.java)

        fun newIntent(context: Context) = createIntent(context)

        fun start(context: Context) = createIntent(context)

        private const val IMAGE_FRAGMENT_TAG = "image-picker"

        private const val EDITOR_FRAGMENT_TAG = "editor"
    }
}
