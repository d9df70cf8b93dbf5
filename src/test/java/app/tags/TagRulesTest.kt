/*
 * Covers how a contact row shows its tags and the rules on Tag values. TagLimiter shows the first
 * tags up to a limit and sums up the rest in one text item. asTag accepts only TagModel instances,
 * and titles are compared without case. Stored sort orders are read from an Int or a name, with
 * fallbacks checked case by case.
 */
package app.tags

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A contact's tags as its row shows them, and the rules that turn any tag into a plain one. */
@RunWith(RobolectricTestRunner::class)
class TagRulesTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Five tags, each with its own title and uuid, feed the limiter cases.
     */
    private val tags = (1..5).map { TagModel("tag$it", "#00000$it", uuid = "u$it") }

    @Test
    fun aRowShowsItsFirstTagsAndCountsTheRestInOne() {
        // With a limit of 3 and five tags, two tags are shown and the third slot counts the other
        // three: 5 - 2 = 3.
        val shown = TagLimiter(context).toTagItems(tags, 3)
        assertEquals(listOf("tag1", "tag2"), shown.take(2).map { it.text })
        assertEquals(context.getString(app.R.string.others_count).format(3), shown[2].text)
        assertEquals(TagType.TextType, shown[2].type)
        assertEquals(listOf(TagType.SpaceType, TagType.SpaceType), shown.take(2).map { it.type })
        // With exactly three tags and a limit of 3, all three are shown and no summary item is
        // added.
        assertEquals(tags.take(3).map { it.uuid }, TagLimiter(context).toTagItems(tags.take(3), 3).map { it.uuid })
    }

    @Test
    fun onlyPlainTagsBecomePlainTagsAndTitlesMatchWithoutCase() {
        val plain = tags[0]
        // A TagModel comes back as the very same instance, not a copy.
        assertSame(plain, plain.asTag())
        val other = object : Tag {
            override val title = "x"; override val color = "#fff"; override val uuid: String? = null
            override fun describeContents() = 0
            override fun writeToParcel(dest: Parcel, flags: Int) {}
        }
        // Any other Tag implementation fails in asTag, and reading its updatedAt fails too.
        assertTrue(runCatching { other.asTag() }.isFailure)
        assertTrue(runCatching { other.updatedAt }.isFailure)
        assertTrue(tags.containsTitle("TAG3"))
        // containsTitle needs the whole title: "TAG3" matches tag3, but "tag" matches none.
        assertFalse(tags.containsTitle("tag"))
    }

    @Test
    fun storedSortOrdersFallBackOnlyWhenMissingOrUnknown() {
        assertEquals(SortOrder.ADDED, sortOrderFromInt(2))
        // 5 gives CUSTOM, and a null Int gives whatever default is passed, here CONTACTED.
        assertEquals(SortOrder.CUSTOM, sortOrderFromInt(5))
        assertEquals(SortOrder.CONTACTED, sortOrderFromInt(null, SortOrder.CONTACTED))
        assertEquals(SortOrder.CUSTOM, sortOrderFromName(null))
        // A null name gives CUSTOM, while an unknown name throws instead of falling back.
        assertTrue(runCatching { sortOrderFromName("NEWEST") }.isFailure)
    }
}
