/*
 * Builds the call feed list and provides calendar helpers. filterHidden drops calls flagged
 * isDoNotShowContact. withDateDividers puts a DateItem before each run of same-day calls.
 * withPermissionPlaceholders then adds permission placeholders after the leading date item, or
 * uses them as the whole list when it is empty. The object holds no state, and every date check
 * uses Calendar.getInstance, so results follow the default time zone and locale.
 */
package app.feed.di

import ai.sync.calls.calls.feed.item.feed.FeedItem
import app.account2.toDate
import app.lanvorix.LocalCall
import android.text.format.DateUtils
import java.util.Calendar
import java.util.Date

object FeedListBuilder {

    /**
     * Assumes the calls are already grouped by day. For example, calls Mon 10:00, Mon 09:00, Sun
     * 20:00 become [Date(Mon), call1, call2, Date(Sun), call3]. A day that reappears after another
     * day gets a second divider.
     */
    fun withDateDividers(list: List<FeedItem.CallItem>): List<FeedItem> {
        // An empty input is returned as is, with no divider.
        if (list.isEmpty()) {
            return list
        }

        val output = mutableListOf<FeedItem>()

        val firstDate = list.first().callDate.toDate()
        var previous = firstDate

        // The first divider is added before the loop. The first item is compared with its own
        // date, so it gets no duplicate divider.
        output.add(FeedItem.DateItem(firstDate))

        list.forEach { item ->
            val current = item.callDate.toDate()
            if (!isSameDay(previous, current)) {
                output.add(FeedItem.DateItem(current))
            }

            output.add(item)

            previous = current
        }

        return output
    }

    /**
     * Merges placeholders after the date placeholder if it's on the first position,
     * or uses them as the whole list (preceded by a divider if [addDivider]) when the feed is empty.
     * */
    private fun mergeWithDivider(
        items: List<FeedItem>,
        itemsToAdd: List<FeedItem>,
        addDivider: Boolean = true
    ): List<FeedItem> {
        if (items.isNotEmpty()) {
            val firstItem = items.first()
            if (firstItem is FeedItem.DateItem) {
                // Example: [Date, call1, call2] merged with [Footer] gives [Date, Footer, call1,
                // call2]. The minus operator removes only the first element equal to firstItem.
                return listOf(firstItem) + itemsToAdd + (items - firstItem)
            }
        } else {
            if (addDivider) {
                return listOf(FeedItem.DividerItem) + itemsToAdd
            }
            return itemsToAdd
        }

        // A non-empty list that does not start with a DateItem is returned unchanged, so the
        // placeholders are dropped.
        return items
    }

    fun withPermissionPlaceholders(
        items: List<FeedItem>,
        hasCallLogPermission: Boolean,
        hasContactsPermission: Boolean,
        isLoadingAfterPermissionGranted: Boolean
    ): List<FeedItem> {

        // Branch order matters. Missing both permissions adds Footer and Separator, a missing call
        // log adds only Footer, and missing contacts adds only Separator. SpacerItem, with no
        // divider, is added only when both permissions are granted and loading is in progress.
        return when {
            !hasCallLogPermission && !hasContactsPermission -> {
                mergeWithDivider(items, listOf(FeedItem.FooterItem, FeedItem.SeparatorItem), addDivider = true)
            }
            !hasCallLogPermission -> {
                mergeWithDivider(items, listOf(FeedItem.FooterItem), addDivider = true)
            }
            !hasContactsPermission -> {
                mergeWithDivider(items, listOf(FeedItem.SeparatorItem), addDivider = true)
            }
            isLoadingAfterPermissionGranted -> {
                mergeWithDivider(items, listOf(FeedItem.SpacerItem), addDivider = false)
            }
            else -> {
                items
            }
        }
    }

    /**
     * With filterOut false the same list instance is returned.
     */
    fun filterHidden(list: List<LocalCall>, filterOut: Boolean = true): List<LocalCall> {
        return if (filterOut) {
            list.filterNot { it.isDoNotShowContact }
        } else list
    }

    /**
     * Compares against Calendar day constants, which run from SUNDAY (1) to SATURDAY (7).
     */
    private fun isDayOfWeek(dayOfWeek: Int, date: Date): Boolean {
        val current = Calendar.getInstance()
        current.time = date
        val currentDay = current.get(Calendar.DAY_OF_WEEK)

        return currentDay == dayOfWeek
    }

    /**
     * Compares WEEK_OF_YEAR and the week year with the current time, using the default time zone and locale
     * week rules.
     */
    fun isSameWeek(date: Date): Boolean {
        val currentCalendar = Calendar.getInstance()
        val currentWeek = currentCalendar.get(Calendar.WEEK_OF_YEAR)
        // The week-based year is needed because WEEK_OF_YEAR alone would match the same week
        // number in a different year.
        val currentYear = currentCalendar.yearOfWeek()

        val calendar = Calendar.getInstance()
        calendar.time = date
        val blogWeek = calendar.get(Calendar.WEEK_OF_YEAR)
        val blogYear = calendar.yearOfWeek()

        return currentWeek == blogWeek && currentYear == blogYear
    }

    /**
     * The year that WEEK_OF_YEAR counts in (Calendar.weekYear, which API 23 lacks): week 1 can
     * begin in late December, and the last week can end in early January.
     */
    private fun Calendar.yearOfWeek(): Int {
        val week = get(Calendar.WEEK_OF_YEAR)
        val month = get(Calendar.MONTH)
        // Example: if 30 December falls in week 1, it counts toward the next year. If 1 January
        // falls in week 52 or 53, it counts toward the previous year.
        return get(Calendar.YEAR) + when {
            week == 1 && month == Calendar.DECEMBER -> 1
            week > 50 && month == Calendar.JANUARY -> -1
            else -> 0
        }
    }

    fun isFriday(date: Date): Boolean = isDayOfWeek(Calendar.FRIDAY, date)

    fun isMonday(date: Date): Boolean = isDayOfWeek(Calendar.MONDAY, date)

    /**
     * Comparing both day-of-year and year keeps the same calendar day in different years from
     * matching.
     */
    fun isSameDay(date1: Date, date2: Date): Boolean {
        val c1 = Calendar.getInstance()
        val c2 = Calendar.getInstance()
        c1.time = date1
        c2.time = date2
        return (c1[Calendar.DAY_OF_YEAR] == c2[Calendar.DAY_OF_YEAR]
                && c1[Calendar.YEAR] == c2[Calendar.YEAR])
    }

    fun isSaturday(date: Date): Boolean = isDayOfWeek(Calendar.SATURDAY, date)

    fun isSunday(date: Date): Boolean = isDayOfWeek(Calendar.SUNDAY, date)

    fun isThursday(date: Date): Boolean = isDayOfWeek(Calendar.THURSDAY, date)

    fun isToday(date: Date): Boolean = DateUtils.isToday(date.time)

    fun isTuesday(date: Date): Boolean = isDayOfWeek(Calendar.TUESDAY, date)

    fun isWednesday(date: Date): Boolean = isDayOfWeek(Calendar.WEDNESDAY, date)

    fun isYesterday(date: Date): Boolean {
        val yesterday = Calendar.getInstance()
        // Subtracting one day rolls across the year boundary: on 1 January this gives 31 December
        // of the previous year, so the YEAR check below still matches.
        yesterday.add(Calendar.DAY_OF_YEAR, -1)

        val current = Calendar.getInstance()
        current.time = date

        return yesterday[Calendar.YEAR] == current[Calendar.YEAR] &&
                yesterday[Calendar.DAY_OF_YEAR] == current[Calendar.DAY_OF_YEAR]
    }
}
