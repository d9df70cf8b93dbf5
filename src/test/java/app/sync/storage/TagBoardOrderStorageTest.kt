/*
 * Round-trips the tag board order through its sync handler. A workspace ws-1 and one tag are
 * stored, and then the handler built by InteractorFactory from the collab tag repository and a
 * BoardMapper fetches the entities it would send. Those same entities are handed back to
 * createEntities as the server's answer, and the tag must still be listed in ws-1 afterwards.
 */
package app.sync.storage

import ai.sync.calls.App
import app.tags.TagModel
import app.workspace.WorkspaceDC
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.onIo

/** The tag board's order in the sync: once the order is sent, the tags stay and the order counts as synced. */
@RunWith(RobolectricTestRunner::class)
class TagBoardOrderStorageTest {

    private val component = App.component

    @Test
    fun aSentOrderKeepsTheTags() {
        component.appAnalytics
        // The tag is created after ws-1 is stored and is read back under ws-1, so the workspace
        // has to exist first.
        onIo { component.workspaceUseCase.storeWorkspaces(listOf(WorkspaceDC("ws-1", "Home", createdAt = 1L, updatedAt = 1L))) }
        onIo { component.contactTagBoardUseCase.createTag(TagModel("Leads", "#6c04e4")).blockingGet() }
        val order = InteractorFactory.newInstance(component.collabTagRepository, BoardMapper())

        val sent = onIo { order.fetchEntities("ws-1").blockingGet() }
        // The entities just fetched are passed back unchanged, as if the server had stored them as
        // sent.
        onIo { order.createEntities(sent, "ws-1").blockingAwait(); Unit }

        assertEquals(listOf("Leads"), onIo { component.collabTagRepository.getTagsForWorkspace("ws-1").blockingGet() }.map { it.title })
    }
}
