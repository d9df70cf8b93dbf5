/*
 * Builds a DiffListAdapter from two delegates and checks that update replaces its rows, calls its
 * completion callback once, and files each position under the delegate for that item's type.
 */
package adapter.diff

import about.AboutItem
import app.about.AboutDividerDelegate
import app.about.AboutVersionDelegate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DiffListAdapterTest {

    @Test
    fun updateShowsTheNewRowsAndEachDelegateFindsItsOwn() {
        val divider = AboutDividerDelegate()
        val version = AboutVersionDelegate()
        val adapter = DiffListAdapter.Builder().add(divider).add(version).build()

        var dispatched = 0
        adapter.update(listOf(AboutItem.Rate, AboutItem.Version("1.0"), AboutItem.Rate)) { dispatched++ }

        assertEquals(1, dispatched)
        assertEquals(3, adapter.itemCount)
        // Positions 0 and 2 hold the two Rate items, both taken by the divider delegate.
        assertEquals(listOf(0, 2), adapter.getPositionsForAdapter(divider))
        assertEquals(listOf(1), adapter.getPositionsForAdapter(version))

        // A second update, here without a callback, shrinks three rows to one.
        adapter.update(listOf(AboutItem.Version("1.1")))
        assertEquals(1, adapter.itemCount)
        assertEquals("1.1", (adapter.getItem(0) as AboutItem.Version).version)
    }
}
