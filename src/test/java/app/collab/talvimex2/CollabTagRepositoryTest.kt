/*
 * Exercises the collaborative tag repository in workspace w1. Tags are created as board columns,
 * and the contacts on a tag are stored as a chain of items linked through nextUuid. The use case
 * and the workspace switcher act on the same stores. Each database call goes through onIo and
 * blocks; completable calls are followed by andThen(Single.just(Unit)).blockingGet() so the test
 * waits for them. contactsOn rebuilds a tag's order by finding the item that no other item points
 * to and following nextUuid from it.
 */
package app.collab.talvimex2

import ai.sync.calls.App
import app.tags.Tag
import app.tags.TagModel
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.onIo

@RunWith(RobolectricTestRunner::class)
class CollabTagRepositoryTest {

    /**
     * A getter, so each use reads the current application's component.
     */
    private val component get() = (RuntimeEnvironment.getApplication() as App).appComponent
    private val tags get() = component.collabTagRepository

    /** Off the main thread, where the database may be used. */
    @Before
    fun setUp() {
        // Every test works in w1, which is set before each test so the repository's
        // workspace-bound calls find it.
        component.workspacePreferences.setWorkspaceId("w1")
    }

    private fun newTag(title: String): Tag = onIo { tags.insertTag(TagModel(title, "#6c04e4")).blockingGet() }

    /** The contacts on the tag, in the column's linked order. */
    private fun contactsOn(tag: Tag): List<String> = onIo {
        val items = tags.getItems("w1").blockingGet().filter { it.columnUuid == tag.uuid }
        val byUuid = items.associateBy { it.uuid }
        // The head is the item that no other item names as its next; if none qualifies,
        // firstOrNull gives null and the sequence is empty.
        val head = items.firstOrNull { candidate -> items.none { it.nextUuid == candidate.uuid } }
        // Stops when nextUuid is null or names an item that is not on this tag.
        generateSequence(head) { it.nextUuid?.let(byUuid::get) }.map { it.contactUuid }.toList()
    }

    @Test
    fun newTagsGoToTheEndOfTheWorkspacesBoard() {
        newTag("Leads")
        newTag("Clients")

        assertEquals(listOf("Leads", "Clients"), onIo { tags.getTagsForWorkspace("w1").blockingGet() }.map { it.title })
    }

    @Test
    fun aContactJoinsATagLastOrBeforeTheContactItIsPutBeforeAndStaysWhereItIs() {
        val leads = newTag("Leads")
        onIo { tags.addTagToContacts(listOf("c1", "c2"), leads).andThen(Single.just(Unit)).blockingGet() }

        // c3 is placed before c2, so the order becomes c1, c3, c2.
        onIo { tags.moveTagToContact("c3", leads, "c2").andThen(Single.just(Unit)).blockingGet() }
        assertEquals(listOf("c1", "c3", "c2"), contactsOn(leads))

        // c2 is already on the tag, so asking to move it before c1 leaves it where it is and the
        // order does not change.
        onIo { tags.moveTagToContact("c2", leads, "c1").andThen(Single.just(Unit)).blockingGet() }
        assertEquals(listOf("c1", "c3", "c2"), contactsOn(leads))
    }

    @Test
    fun settingAContactsTagsTakesItOffTheOthers() {
        val leads = newTag("Leads")
        val clients = newTag("Clients")
        onIo { tags.addTagToContact("c1", leads).andThen(Single.just(Unit)).blockingGet() }

        onIo { tags.setContactTags("c1", listOf(clients)).andThen(Single.just(Unit)).blockingGet() }

        assertEquals(listOf("Clients"), onIo { tags.getContactTags("c1").blockingGet() }.map { it.title })
    }

    @Test
    fun theUseCaseAddsATagToContactsRatherThanTakingItOff() {
        val leads = newTag("Leads")
        val useCase = component.contactTagBoardUseCase

        // Chaining both adds shows that the second call adds c2 rather than taking the tag off c1.
        onIo { useCase.addTagToContact("c1", leads).andThen(useCase.addTagToContacts(listOf("c2"), leads)).andThen(Single.just(Unit)).blockingGet() }

        assertEquals(listOf("c1", "c2"), contactsOn(leads))
    }

    @Test
    fun switchingToAnotherWorkspaceMakesItTheActiveOne() {
        // Subscribed on io and awaited because the switch completes asynchronously.
        component.workspaceSwitcher.switchWorkspace("w2").subscribeOn(Schedulers.io()).blockingAwait()

        assertEquals("w2", component.workspacePreferences.getCurrentActiveWorkspaceId())
    }
}
