/*
 * Runs the workspace use case against the app component's own database and preferences inside
 * onIo. It stores two server workspaces and checks that both are listed and the first becomes
 * active. It then stores one of them again to check that its tag board is not doubled, switches to
 * the second through WorkspaceSwitcher, and deletes the first. All steps share one database and
 * preference store, so each assertion depends on the calls before it, in this order.
 */
package ai.sync.calls.stream.workspace.domain

import ai.sync.calls.App
import app.workspace.WorkspaceDC
import app.workspace2.WorkspaceSwitcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.onIo

/** Workspaces from the server are stored with their tag boards, and switching makes another one the active workspace. */
@RunWith(RobolectricTestRunner::class)
class WorkspaceUseCaseTest {

    private val component = App.component
    private val preferences = component.workspacePreferences

    private val workspaces = component.workspaceUseCase

    @After
    fun tearDown() = onIo { component.database.close() }

    @Test
    fun storedWorkspacesActivateTheFirstAndSwitchingActivatesAnother() {
        // The test starts with no active workspace, so the later check that ws-1 is active tests
        // what storing picks, not a leftover value.
        preferences.clearWorkspace()
        onIo {
            workspaces.storeWorkspaces(listOf(WorkspaceDC("ws-1", "Home", createdAt = 1L, updatedAt = 1L),
                WorkspaceDC("ws-2", "Work", createdAt = 2L, updatedAt = 2L)))
            assertEquals(listOf("ws-1", "ws-2"), component.workspaceRepository.observeAllWorkspaces().blockingFirst().map { it.uuid }.sorted())
            assertEquals("ws-1", preferences.getCurrentActiveWorkspaceId())
            // Each has one tag board, for the columns that the server sends; storing again makes no second one
            workspaces.storeWorkspaces(listOf(WorkspaceDC("ws-1", "Home", createdAt = 1L, updatedAt = 1L)))
            // The boards are sorted by workspace id and compared as a whole list, so a second
            // board for ws-1 would appear as an extra entry and fail the equality.
            assertEquals(listOf("ws-1", "ws-2"), component.database.collabTagBoardDao().observeAll().blockingGet().map { it.workspaceId }.sortedBy { it })

            WorkspaceSwitcher(preferences, workspaces, component.contactRepository).switchWorkspace("ws-2").blockingAwait()
            assertEquals("ws-2", preferences.getCurrentActiveWorkspaceId())

            workspaces.deleteWorkspace("ws-1").blockingAwait()
            assertEquals(listOf("ws-2"), component.workspaceRepository.observeAllWorkspaces().blockingFirst().map { it.uuid })
        }
    }
}
