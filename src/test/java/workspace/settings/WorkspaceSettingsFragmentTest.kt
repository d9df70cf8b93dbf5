/*
 * Signs in with a fixed session, stores ws-1 named Work as the active workspace and puts
 * WorkspaceSettingsFragment into SettingsActivity on the back stack. Export is checked first: the
 * click must start a chooser whose wrapped share intent carries a content Uri to a CSV with a
 * header row. Then a new name is typed and the toolbar's first child is clicked. The name must
 * then reach the stored workspace, and the fragment must leave the container.
 */
package workspace.settings

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.menu.settings.SettingsActivity
import ai.sync.calls.stream.workspace.data.WorkspaceDTO
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.core.content.FileProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServerRule
import testing.idleUntil
import testing.onIo

/** The workspace settings, as the component injects them in the settings: they rename the active workspace and share the server's export of its contacts. */
@RunWith(RobolectricTestRunner::class)
class WorkspaceSettingsFragmentTest {

    @get:Rule
    val stubServer = StubServerRule()

    @Test
    fun theActiveWorkspaceIsRenamedAndItsContactsExportedToShare() {
        val component = App.instance.appComponent
        component.userStorage.sessionId = "Bearer token-workspace"
        component.workspacePreferences.setWorkspaceId("ws-1")
        // The row must be stored before the screen opens, because the screen is awaited until its
        // field shows Work.
        onIo { component.database.workspaceDao().insertOrUpdate(WorkspaceDTO("ws-1", "Work", null, null, null, 1L, 1L, null, true, false, null)) }
        // FileProvider keeps each authority's folders for good; an earlier test's are gone.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Gives the package manager an activity for ACTION_CHOOSER, so the share chooser resolves
        // to a target under Robolectric.
        shadowOf(App.instance.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_CHOOSER),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "android"; name = "Chooser" } })
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val screen = WorkspaceSettingsFragment()
        // The back stack entry lets the fragment be popped; the last assertion expects it out of
        // the container after saving.
        activity.supportFragmentManager.beginTransaction().replace(R.id.fragment_container, screen).addToBackStack(null).commit()
        idleUntil { screen.isResumed && screen.binding.workspaceEditText.text.toString() == "Work" }

        screen.binding.exportButton.performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // The started intent is the chooser; the share intent sits inside it under EXTRA_INTENT.
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val csv = App.instance.contentResolver.openInputStream(shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!)!!.reader().use { it.readText() }
        // Passing csv as the message shows the whole file if the header check fails.
        assertTrue(csv, csv.startsWith("Name,Phone,Email"))

        screen.binding.workspaceEditText.setText("Sales")
        screen.binding.toolbar.getChildAt(0).performClick()
        // Polls the active workspace's first emission until its name reads Sales.
        idleUntil { onIo { component.workspaceRepository.observeActiveWorkspace().blockingFirst().name } == "Sales" }
        assertEquals("Sales", onIo { component.workspaceRepository.observeActiveWorkspace().blockingFirst().name })
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) !is WorkspaceSettingsFragment)
    }
}
