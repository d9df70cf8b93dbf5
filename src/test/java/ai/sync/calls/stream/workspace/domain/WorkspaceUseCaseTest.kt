package ai.sync.calls.stream.workspace.domain

import ai.sync.calls.App
import app.collab.talvimex2.CollabTagRepository
import app.contact.details.ActiveContactLink
import app.contacts.di.SyncLocalCallsUseCase
import app.syvitec.requests.SyviTecRequestManager
import app.workspace.WorkspaceDC
import app.workspace2.WorkspaceSwitcher
import app.workspace2.WorkspaceTagCounter
import app.workspace2.WorkspaceUseCaseFactory
import java.lang.reflect.Proxy
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Workspaces from the server are stored, and switching makes another one the active workspace. */
@RunWith(RobolectricTestRunner::class)
class WorkspaceUseCaseTest {

    private val io = Executors.newSingleThreadExecutor()
    private val component = App.component
    private val preferences = component.workspacePreferences

    // The tag counter is not used by these jobs; no class of the tree implements its repository yet.
    private val noTags = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CollabTagRepository::class.java)) { _, _, _ ->
        error("not used")
    } as CollabTagRepository

    private val workspaces = WorkspaceUseCaseFactory.newInstance(component.workspaceRepository, preferences,
        WorkspaceTagCounter(noTags), component.database,
        SyncLocalCallsUseCase(SyviTecRequestManager(component.app, component.userStorage), component.userStorage),
        component.userStorage, component.appAnalytics, ActiveContactLink(component.app))

    private fun <T> onIo(block: () -> T): T = io.submit(block).get()

    @After
    fun tearDown() {
        onIo { component.database.close() }
        io.shutdown()
    }

    @Test
    fun storedWorkspacesActivateTheFirstAndSwitchingActivatesAnother() {
        preferences.clearWorkspace()
        onIo {
            workspaces.storeWorkspaces(listOf(WorkspaceDC("ws-1", "Home", createdAt = 1L, updatedAt = 1L),
                WorkspaceDC("ws-2", "Work", createdAt = 2L, updatedAt = 2L)))
            assertEquals(listOf("ws-1", "ws-2"), component.workspaceRepository.observeAllWorkspaces().blockingFirst().map { it.uuid }.sorted())
            assertEquals("ws-1", preferences.getCurrentActiveWorkspaceId())

            WorkspaceSwitcher(preferences, workspaces, component.contactRepository).switchWorkspace("ws-2").blockingAwait()
            assertEquals("ws-2", preferences.getCurrentActiveWorkspaceId())

            workspaces.deleteWorkspace("ws-1").blockingAwait()
            assertEquals(listOf("ws-2"), component.workspaceRepository.observeAllWorkspaces().blockingFirst().map { it.uuid })
        }
    }
}
