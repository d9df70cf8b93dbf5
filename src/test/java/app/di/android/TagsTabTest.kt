/*
 * Seeds one workspace and one tag through the app component's use cases, then launches
 * MainActivity with an intent built for the TAGS tab and reads the texts in the tag list. Both
 * writes run on the io scheduler and are blocked on, so the data is stored before the activity is
 * built. The assertion finds the tab's fragment by its tag and searches the list for the tag's
 * name.
 */
package app.di.android

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.main.MainActivity
import ai.sync.calls.main.createIntent
import android.view.View
import app.inject.viewmodel.MainFragment
import app.tags.TagModel
import app.workspace.WorkspaceDC
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.listedTexts

/** The main screen's tags tab (TagListFragment), opened by an intent that names it. */
@RunWith(RobolectricTestRunner::class)
class TagsTabTest {

    /**
     * Every use case and repository below comes from this one component.
     */
    private val component = App.component

    @Test
    fun anIntentForTheTagsTabShowsTheWorkspacesTags() {
        // The analytics' debug settings inflate preferences: made on the main thread, as the app's start does.
        component.appAnalytics
        // Blocking on an io-scheduled Completable keeps the write off the main thread, yet it is
        // finished before the next step runs.
        Completable.fromAction { component.workspaceUseCase.storeWorkspaces(listOf(WorkspaceDC("ws-1", "Home", createdAt = 1L, updatedAt = 1L))) }
            .subscribeOn(Schedulers.io()).blockingAwait()
        // createTag's own Single is blocked on inside fromCallable, so the whole call runs on the
        // io scheduler, not only its subscription.
        Single.fromCallable { component.contactTagBoardUseCase.createTag(TagModel("Leads", "#6c04e4")).blockingGet() }
            .subscribeOn(Schedulers.io()).blockingGet()

        val intent = MainActivity.createIntent(RuntimeEnvironment.getApplication(), MainFragment.MainTab.TAGS)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // The tab's fragment sits in the navigator's tabs fragment manager under
        // "TagListFragment". The !! fails the test if that tab was not opened.
        val tags = activity.navigator.tabs.fragmentManager.findFragmentByTag("TagListFragment")!!.requireView().findViewById<View>(R.id.list)
        val shown = listedTexts(tags) { it.contains("Leads") }
        // The found texts serve as the failure message, so a miss shows what the list held.
        assertTrue(shown.toString(), shown.contains("Leads"))
    }
}
