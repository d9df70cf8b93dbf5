/*
 * Builds the main screen over a fixed data set and drives each tab through its own views. It
 * selects tabs through the bottom navigation, taps buttons, and checks what a list shows or which
 * activity was started. setUp writes one workspace, two tagged contacts and two tasks through the
 * app component's database and use cases before any activity exists. Robolectric only records
 * started activities, so a test that moves on builds the next activity from the recorded intent.
 */
package ai.sync.calls.main

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.activity.search.SearchActivity
import ai.sync.calls.activity.search.tag.TagSearchActivity
import ai.sync.calls.common.data.contacts.local.ContactDTO
import ai.sync.calls.dialer.feature.dialpad.DialpadActivity
import ai.sync.calls.tag.editlist.EditTagListActivity
import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.work.testing.WorkManagerTestInitHelper
import app.colorpicker.ColorPickerFragment
import app.dialog.input.TextInputDialog
import app.inject.viewmodel.MainFragment
import app.tags.TagModel
import app.task.model.Task
import app.task.model.TaskStatus
import app.workspace.WorkspaceDC
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testing.idleUntil
import testing.listedTexts
import testing.onIo

/**
 * The main screen's tabs as a user meets them, with two contacts (Ada with the tag Leads, Grace with
 * Clients) and two tasks: the toolbar's search, the tasks tab's drawer button and sort menu, the tags
 * tab's "Add tag", the dialpad's keys and a tag found by search.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    private val app = App.instance
    private val component = App.component

    @Before
    fun setUp() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        onIo {
            component.workspaceUseCase.storeWorkspaces(listOf(WorkspaceDC("ws-1", "Home", createdAt = 1L, updatedAt = 1L)))
            // The to operator groups left to right, so each key is an (id, name) pair and each
            // value is a tag. For example, "c-ada" to "Ada Lovelace" to "Leads" gives
            // contact.first = c-ada, contact.second = Ada Lovelace and tag = Leads.
            mapOf("c-ada" to "Ada Lovelace" to "Leads", "c-grace" to "Grace Hopper" to "Clients").forEach { (contact, tag) ->
                component.database.contactDao().insertContact(ContactDTO(uuid = contact.first, name = contact.second, workspaceId = "ws-1"))
                // The tag returned by createTag, not the TagModel passed in, is what gets attached
                // to the contact.
                val created = component.contactTagBoardUseCase.createTag(TagModel(tag, "#6c04e4")).blockingGet()
                component.collabTagRepository.addTagToContact(contact.first, created).blockingAwait()
            }
            component.taskManager.addTask(Task.createNew().copy(title = "Call Ann")).blockingAwait()
            // Pay Bob is COMPLETED and Call Ann is not, and the sort test tells them apart by
            // that.
            component.taskManager.addTask(Task.createNew().copy(title = "Pay Bob", status = TaskStatus.COMPLETED)).blockingAwait()
        }
    }

    @After
    fun tearDown() = WorkManagerTestInitHelper.closeWorkDatabase()

    private fun mainScreen(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Selects [tab] in the bottom navigation and gives that tab's fragment. */
    private fun MainActivity.openTab(tab: Int, tag: String): Fragment {
        // Setting selectedItemId switches tabs as a tap would. The looper is then run so the tab's
        // fragment is added before it is looked up.
        findViewById<BottomNavigationView>(R.id.bottom_navigation_panel).selectedItemId = tab
        ShadowLooper.idleMainLooper()
        // The fragment is found by its tag in the tabs' fragment manager, and !! fails the test if
        // the tab added none under that tag.
        return navigator.tabs.fragmentManager.findFragmentByTag(tag)!!
    }

    @Test
    fun theToolbarsSearchOpensTheSearchScreenOnEveryTab() {
        val activity = mainScreen()
        // The calls tab last: it is the one shown first, and is opened again by its tab.
        listOf(R.id.id_contacts_nav to "ContactListFragment", R.id.id_tags_nav to "TagListFragment",
            R.id.id_tasks_nav to "TaskListFragment", R.id.id_calls_nav to "FeedFragment").forEach { (tab, tag) ->
            activity.openTab(tab, tag).requireView().findViewById<View>(R.id.search_tv).performClick()
            // nextStartedActivity removes the intent it returns, so each round checks only the
            // activity its own tap started. The tab's tag serves as the failure message.
            assertEquals(tag, SearchActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        }
    }

    @Test
    fun theTasksTabsDrawerButtonOpensTheSideMenu() {
        val activity = mainScreen()
        activity.openTab(R.id.id_tasks_nav, "TaskListFragment").requireView().findViewById<View>(R.id.menu_btn).performClick()
        activity.drawDrawerSliding()
        assertTrue(activity.drawerBinding.drawer.isDrawerOpen(activity.drawerBinding.navView))
    }

    @Test
    fun theTasksTabsSortMenuShowsTheCompletedTasksOncePicked() {
        val tasks = mainScreen().openTab(R.id.id_tasks_nav, "TaskListFragment").requireView()
        val list = tasks.findViewById<View>(R.id.task_list)
        // By default the list shows the open task and not the completed one.
        assertTrue(listedTexts(list) { "Call Ann" in it }.let { "Call Ann" in it && "Pay Bob" !in it })

        tasks.findViewById<View>(R.id.sort_btn).performClick()
        // The sort menu is a popup window, and its completed entry is tapped from the popup's
        // content view.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.menu_sort_completed).performClick()

        val shown = listedTexts(list) { "Pay Bob" in it }
        // After the pick the two swap, and only the completed task is listed.
        assertTrue(shown.toString(), "Pay Bob" in shown && "Call Ann" !in shown)
    }

    @Test
    fun addTagOnTheTagsTabLeadsToANewTagThatTheTabLists() {
        val main = mainScreen()
        val tags = main.openTab(R.id.id_tags_nav, "TagListFragment").requireView()
        tags.findViewById<View>(R.id.addTagButton).performClick()
        // The tap only records the intent, so the editor is built from that intent and gets the
        // same extras.
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(EditTagListActivity::class.java.name, opened.component?.className)
        val editor = Robolectric.buildActivity(EditTagListActivity::class.java, opened).setup().get()

        editor.findViewById<View>(R.id.addTagFloatingButton).performClick()
        idleUntil { editor.supportFragmentManager.fragments.any { it is TextInputDialog } }
        // The name dialog is a DialogFragment in the editor's fragment manager, and its dialog
        // holds the text field and the add button.
        val name = (editor.supportFragmentManager.fragments.first { it is TextInputDialog } as DialogFragment).requireDialog()
        name.findViewById<EditText>(R.id.suggest_name_edit_text).setText("Partners")
        name.findViewById<View>(R.id.suggest_add_btn).performClick()
        idleUntil { editor.supportFragmentManager.fragments.any { it is ColorPickerFragment } }
        val color = (editor.supportFragmentManager.fragments.first { it is ColorPickerFragment } as DialogFragment).requireDialog() as AlertDialog
        // Picks the third swatch (index 2) in colors_layout, then applies it.
        color.findViewById<ViewGroup>(R.id.colors_layout)!!.getChildAt(2).findViewById<View>(R.id.view_color).performClick()
        color.findViewById<View>(R.id.dialog_apply_btn)!!.performClick()

        // The tags tab's view from before the editor opened is read again, so the new tag must
        // reach that list without the tab being reopened.
        val shown = listedTexts(tags.findViewById(R.id.list)) { "Partners" in it }
        assertTrue(shown.toString(), shown.containsAll(listOf("Leads", "Clients", "Partners")))
    }

    @Test
    fun theDialpadsKeysTypeANumberThatTheCallButtonDials() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.ANSWER_PHONE_CALLS)
        val main = mainScreen()
        main.findViewById<View>(R.id.actionButton).performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(DialpadActivity::class.java.name, opened.component?.className)
        val dialpad = Robolectric.buildActivity(DialpadActivity::class.java, opened).setup().get()

        // Each key is found by its view tag, which is the digit it types, and the five taps spell
        // 55501.
        listOf("5", "5", "5", "0", "1").forEach { key -> dialpad.findViewById<View>(R.id.dialpad).findViewWithTag<View>(key).performClick() }
        assertEquals("55501", dialpad.findViewById<EditText>(R.id.numberInput).text.toString())

        dialpad.findViewById<View>(R.id.callButton).performClick()
        // The call is not started at once on the tap, so the test waits until a started activity
        // is recorded before taking it.
        idleUntil { shadowOf(dialpad).peekNextStartedActivity() != null }
        val call = shadowOf(dialpad).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        // schemeSpecificPart drops the data URI's scheme, leaving only the dialed number 55501.
        assertEquals("55501", call.data?.schemeSpecificPart)
    }

    @Test
    fun aTagFoundBySearchListsItsContacts() {
        val main = mainScreen()
        main.openTab(R.id.id_contacts_nav, "ContactListFragment").requireView().findViewById<View>(R.id.search_tv).performClick()
        val search = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Lea is typed to match the tag Leads.
        search.findViewById<EditText>(R.id.search_text).setText("Lea")
        ShadowLooper.idleMainLooper()
        val results = search.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list)
        assertTrue(listedTexts(results) { "Leads" in it }.contains("Leads"))

        (0 until results.childCount).map { results.getChildAt(it) }.first { "Leads" in testing.texts(it) }.performClick()
        // The first result row whose texts include Leads was tapped, and the tag search is built
        // from the intent that tap recorded.
        val tagSearch = Robolectric.buildActivity(TagSearchActivity::class.java, shadowOf(search).nextStartedActivity).setup().get()

        val shown = listedTexts(tagSearch.findViewById(R.id.list)) { texts -> texts.any { it.startsWith("Ada Lovelace") } }
        // Only Ada carries Leads, so Grace must not be listed. Names are matched by prefix, since
        // a row's text may continue after the name.
        assertTrue(shown.toString(), shown.any { it.startsWith("Ada Lovelace") } && shown.none { it.startsWith("Grace Hopper") })
    }
}
