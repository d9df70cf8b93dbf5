/*
 * Opens the tags tab, a tag's screen and the tag list editor as the app launches them, on a 400 by
 * 780 dp screen set by the Config qualifiers. It checks that their buttons, titles and first row
 * are shown inside the window, and that chosen pairs of views do not overlap. The Before method
 * seeds two tags and one contact carrying the first tag, so every list has rows. firstRow lays the
 * root out until the list has a child, and assertShows and assertApart compare bounds in window
 * coordinates. Each test then taps one control and checks what it opens.
 */
package tag.details

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.common.data.contacts.local.ContactDTO
import ai.sync.calls.main.MainActivity
import ai.sync.calls.main.createIntent
import ai.sync.calls.tag.detailslist.TagDetailsListActivity
import ai.sync.calls.tag.editlist.EditTagListActivity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.dialog.input.TextInputDialog
import app.inject.viewmodel.MainFragment
import app.tags.TagModel
import app.workspace.WorkspaceDC
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.assertApart
import testing.assertShows
import testing.idleUntil
import testing.layOut
import testing.onIo

/** The tag screens, opened as the app opens them, show their buttons, titles and rows readably, and the buttons act. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h780dp")
class TagScreensControlsTest {

    private val component = App.component
    /**
     * Set in the Before method. It is the tag with a contact, so its screen has a row to inspect.
     */
    private lateinit var leadsUuid: String

    @Before
    fun twoTagsOneOnAContact() {
        component.appAnalytics
        onIo { component.workspaceUseCase.storeWorkspaces(listOf(WorkspaceDC("ws-1", "Home", createdAt = 1L, updatedAt = 1L))) }
        val leads = onIo { component.contactTagBoardUseCase.createTag(TagModel("Leads", "#6c04e4")).blockingGet() }
        onIo { component.contactTagBoardUseCase.createTag(TagModel("Clients", "#e46c04")).blockingGet() }
        onIo { component.database.contactDao().insertContact(ContactDTO(uuid = "c-1", name = "Ada Lovelace", workspaceId = "ws-1")) }
        onIo { component.collabTagRepository.addTagToContact("c-1", leads).blockingAwait(); Unit }
        leadsUuid = leads.uuid!!
    }

    /**
     * RecyclerView adds children only during layout, so the root is laid out until the list has
     * one. If none appears within idleUntil's 30 seconds, the null child fails the cast.
     */
    private fun firstRow(root: View, list: RecyclerView): ViewGroup {
        idleUntil { layOut(root); list.childCount > 0 }
        return list.getChildAt(0) as ViewGroup
    }

    @Test
    fun theTagsTabShowsItsButtonsAndRowsAndEditTagsShowsTheRowsEditIcons() {
        val main = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.createIntent(RuntimeEnvironment.getApplication(), MainFragment.MainTab.TAGS)).setup().get()
        // The tags tab is found by its fragment tag in the navigator's fragment manager. The !!
        // fails the test if the tab was not opened.
        val tab = main.navigator.tabs.fragmentManager.findFragmentByTag("TagListFragment")!!.requireView()
        val row = firstRow(tab, tab.findViewById(R.id.list))
        listOf(R.id.addTagButton, R.id.editTagsButton).forEach { assertShows(tab, tab.findViewById(it)) }
        listOf(R.id.tag_image, R.id.tag_text, R.id.tag_counter).forEach { assertShows(tab, row.findViewById(it)) }
        // The add button must not be drawn over the first row.
        assertApart(tab.findViewById(R.id.addTagButton), row)

        // Edit mode adds the edit and delete icons to the same row object captured above, so that
        // row is checked again after another layout.
        tab.findViewById<View>(R.id.editTagsButton).performClick()
        idleUntil { layOut(tab); row.findViewById<View>(R.id.tag_edit_button).isShown }
        listOf(R.id.tag_edit_button, R.id.tag_delete_button).forEach { assertShows(tab, row.findViewById(it)) }
    }

    @Test
    fun aTagsScreenShowsItsTitleBackArrowAddButtonAndRowsWhoseMoreOpensTheirMenu() {
        val activity = Robolectric.buildActivity(TagDetailsListActivity::class.java,
            TagDetailsListActivity.createIntent(RuntimeEnvironment.getApplication(), leadsUuid)).setup().get()
        // The decor view is the root for the bounds checks, so every control must fit within the
        // whole window.
        val root = activity.window.decorView
        val row = firstRow(root, activity.findViewById(R.id.list))
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        // The title is the name of the tag seeded in the Before method.
        assertEquals("Leads", toolbar.title)
        assertNotNull(toolbar.navigationIcon)
        listOf(R.id.addFabButton, R.id.addTagButton, R.id.sortView).forEach { assertShows(root, activity.findViewById(it)) }
        listOf(R.id.contact_name_text, R.id.contact_image, R.id.more).forEach { assertShows(root, row.findViewById(it)) }
        // The name text and the more button must not overlap within the row.
        assertApart(row.findViewById(R.id.contact_name_text), row.findViewById(R.id.more))

        // Robolectric records any popup window shown, so a non-null latest popup proves the tap
        // opened the row's menu.
        row.findViewById<View>(R.id.more).performClick()
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow)
    }

    @Test
    fun theTagListEditorShowsItsTitleCloseIconAndAddButtonThatAsksForANewTag() {
        val activity = Robolectric.buildActivity(EditTagListActivity::class.java).setup().get()
        val root = activity.window.decorView
        // Only waits for the editor's list to fill with the seeded tags; the returned row is
        // unused.
        firstRow(root, activity.findViewById(R.id.list))
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        assertEquals(activity.getString(R.string.labels_list_title), toolbar.title)
        assertNotNull(toolbar.navigationIcon)
        assertShows(root, activity.findViewById(R.id.addTagFloatingButton))

        activity.findViewById<View>(R.id.addTagFloatingButton).performClick()
        // The add button opens a TextInputDialog fragment. The test waits until the fragment
        // manager holds one.
        idleUntil { activity.supportFragmentManager.fragments.any { it is TextInputDialog } }
        assertTrue(activity.supportFragmentManager.fragments.any { it is TextInputDialog })
    }
}
