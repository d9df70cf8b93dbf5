/*
 * Repairs a broken tag board order. Three tags are stored in workspace w1, and then every column's
 * nextUuid is cleared in the database. checkOrderUseCase.dispatchAction then runs for w1.
 * Afterwards the columns must form one chain, with exactly one column lacking a next link, and
 * still carry the same three titles.
 */
package app.sync

import ai.sync.calls.App
import app.tags.TagModel
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.onIo

@RunWith(RobolectricTestRunner::class)
class CheckOrderUseCaseTest {

    private val component get() = (RuntimeEnvironment.getApplication() as App).appComponent

    /** Off the main thread, where the database may be used. */
    @Test
    fun aBoardWhoseColumnsLostTheirLinksIsLinkedIntoOneOrderAgain() {
        // The tags are read back under w1 below, so w1 is set as the workspace before they are
        // inserted.
        component.workspacePreferences.setWorkspaceId("w1")
        val titles = listOf("Leads", "Clients", "Partners")
        titles.forEach { onIo { component.collabTagRepository.insertTag(TagModel(it, "#6c04e4")).blockingGet() } }
        // Every column loses its link, so each one looks like the last
        val columnDao = component.database.collabTagBoardColumnDao()
        onIo { columnDao.findColumnsByUuids(component.collabTagRepository.getTagsForWorkspace("w1").blockingGet().map { it.uuid }) }
            .forEach { column -> onIo { columnDao.upsertColumn(column.copy(nextUuid = null)) } }

        // andThen(Single.just(Unit)) lets blockingGet wait for the Completable and rethrow its
        // error if it fails.
        onIo { component.checkOrderUseCase.dispatchAction("w1", null).andThen(Single.just(Unit)).blockingGet() }

        val columns = onIo { component.collabTagRepository.getColumnInfos("w1").blockingGet() }
        // The broken state has three columns without a next link, while one linked order of three
        // columns has exactly one.
        assertEquals(1, columns.count { it.nextUuid == null })
        assertEquals(titles.toSet(), columns.map { it.title }.toSet())
    }
}
