/*
 * Checks getSortByTypes against the app's string resources. The option list starts with the
 * alphabetical title, and isSelected is true only on the entry whose type equals the order passed
 * in.
 */
package app.sortdialog

import ai.sync.call.R
import org.robolectric.RuntimeEnvironment
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The sort dialog lists the four orders and marks the current one. */
@RunWith(RobolectricTestRunner::class)
class SortByTypesTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun currentOrderIsTheOnlySelectedEntry() {
        val types = getSortByTypes(context, SortByType.TYPE_DATE_ADDED)
        assertEquals(context.getString(R.string.sort_alphabetic), types.first().title)
        // With date added as the current order, the third of the four entries is the selected one.
        assertEquals(listOf(false, false, true, false), types.map { it.isSelected })
        assertEquals(SortByType.TYPE_DATE_ADDED, types.single { it.isSelected }.type)
    }

    @Test
    fun unknownOrderSelectsNothing() {
        // An order that matches no entry (42 here) and a null order both leave every entry
        // unselected, with no fallback to a default.
        assertEquals(listOf(false, false, false, false), getSortByTypes(context, 42).map { it.isSelected })
        assertEquals(listOf(false, false, false, false), getSortByTypes(context, null).map { it.isSelected })
    }
}
