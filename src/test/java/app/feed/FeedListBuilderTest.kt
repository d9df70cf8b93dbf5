package app.feed

import ai.sync.calls.calls.feed.item.feed.FeedItem
import app.feed.di.FeedListBuilder
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Date

/** The feed's rows around its calls: the permission rows that stand in for missing access. */
class FeedListBuilderTest {

    private val dateRow = FeedItem.DateItem(Date(0))

    @Test
    fun permissionRowsFollowTheFirstDateRowOrStandAloneAfterADivider() {
        val both = FeedListBuilder.withPermissionPlaceholders(listOf(dateRow, FeedItem.SpacerItem), false, false, false)
        assertEquals(listOf(dateRow, FeedItem.FooterItem, FeedItem.SeparatorItem, FeedItem.SpacerItem), both)

        val contactsOnly = FeedListBuilder.withPermissionPlaceholders(emptyList(), true, false, false)
        assertEquals(listOf(FeedItem.DividerItem, FeedItem.SeparatorItem), contactsOnly)

        // With both granted only the loading row is added, and without a divider.
        assertEquals(listOf(FeedItem.SpacerItem), FeedListBuilder.withPermissionPlaceholders(emptyList(), true, true, true))
        assertEquals(listOf(dateRow), FeedListBuilder.withPermissionPlaceholders(listOf(dateRow), true, true, false))
    }
}
