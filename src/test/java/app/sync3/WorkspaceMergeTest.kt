/*
 * Checks how duplicates are merged across workspaces. Items sharing a key collapse to one, and
 * each surviving item sits where its key first appeared.
 */
package app.sync3

import org.junit.Assert.assertEquals
import org.junit.Test

/** Duplicates across workspaces: the copy in the active workspace wins, then a local one, else the first. */
class WorkspaceMergeTest {

    /**
     * workspaceId null marks a local item, one that belongs to no workspace.
     */
    private data class Item(override val uuid: String, override val name: String?, override val title: String?, override val workspaceId: String?) : SyncWorkspace

    @Test
    fun theActiveWorkspacesCopyWinsAndKeysKeepTheirFirstPlace() {
        val items = listOf(
            Item("1", "Anna", null, "other"),
            Item("2", "x", "Ben", null),
            Item("3", "Anna", null, "active"),
            Item("4", "y", "Ben", "other"),
            Item("5", "Cleo", null, "other"),
            Item("6", "Cleo", null, "third"),
        )
        // The key is the title when set, otherwise the name, so items 2 and 4 share "Ben". For
        // Anna, item 3 in the active workspace wins over item 1. For Ben, the local item 2 wins
        // over item 4. For Cleo, neither copy qualifies, so the first one, item 5, is kept.
        assertEquals(listOf("3", "2", "5"), items.mergeByWorkspace("active").map { it.uuid })
        // The Sequence variant must give the same result as the list variant.
        assertEquals(listOf("3", "2", "5"), items.asSequence().mergeDuplicatesSequence("active").map { it.uuid }.toList())
        // Merging by uuid keeps one copy of "1" and the unrelated "3".
        assertEquals(listOf("1", "3"), listOf(Item("1", "a", null, "active"), Item("1", "a", null, "other"), Item("3", "b", null, null)).mergeByUuid("active").map { it.uuid })
    }
}
