package app.di.android

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.main.MainActivity
import ai.sync.calls.main.createIntent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.inject.viewmodel.MainFragment
import app.tags.Tag2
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
import org.robolectric.Shadows.shadowOf

/** The main screen's tags tab (TagListFragment), opened by an intent that names it. */
@RunWith(RobolectricTestRunner::class)
class TagsTabTest {

    private val component = App.component

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun anIntentForTheTagsTabShowsTheWorkspacesTags() {
        // The analytics' debug settings inflate preferences: made on the main thread, as the app's start does.
        component.appAnalytics
        Completable.fromAction { component.workspaceUseCase.storeWorkspaces(listOf(WorkspaceDC("ws-1", "Home", createdAt = 1L, updatedAt = 1L))) }
            .subscribeOn(Schedulers.io()).blockingAwait()
        Single.fromCallable { component.contactTalviMexUseCase.createTag(Tag2("Leads", "#6c04e4")).blockingGet() }
            .subscribeOn(Schedulers.io()).blockingGet()

        val intent = MainActivity.createIntent(RuntimeEnvironment.getApplication(), MainFragment.MainTab.TAGS)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val tags = activity.navigator.tabs.fragmentManager.findFragmentByTag("TagListFragment")!!.requireView().findViewById<View>(R.id.list)
        val deadline = System.currentTimeMillis() + 10_000
        while (!texts(tags).contains("Leads") && System.currentTimeMillis() < deadline) {
            Thread.sleep(30)
            shadowOf(Looper.getMainLooper()).idle()
            tags.measure(0, 0)
            tags.layout(0, 0, 1080, 1920)
        }
        assertTrue(texts(tags).toString(), texts(tags).contains("Leads"))
    }
}
