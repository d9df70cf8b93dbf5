/*
 * Orders tag board contacts by a chosen SortOrder, either alphabetically through the injected name
 * comparator or newest first by added or last call date. sortContacts picks the comparator, copies
 * the list into an array, sorts the array and returns it as a list. CUSTOM or empty input comes
 * back unchanged.
 */
package app.contacts2

import android.os.Build
import app.di3.LetterFirstComparator
import app.tags.SortOrder
import app.taglist.TagContactListItem
import java.util.Arrays

class ContactSorter(private val nameComparator: LetterFirstComparator) {
    private fun comparatorFor(sortBy: SortOrder): Comparator<TagContactListItem> {
        return when (sortBy) {
            // CUSTOM throws here, so callers must filter it out first, as sortContacts does.
            SortOrder.CUSTOM -> throw IllegalStateException()
            SortOrder.ALPHABETICAL -> Comparator { o1, o2 ->
                nameComparator.compare(o1.displayName, o2.displayName)
            }
            SortOrder.ADDED -> AddedComparator()
            SortOrder.CONTACTED -> ContactedComparator()
        }
    }

    fun sortContacts(contacts: List<TagContactListItem>, sortBy: SortOrder): List<TagContactListItem> {
        // Only CUSTOM or empty input skips sorting and returns the same list object.
        if (sortBy != SortOrder.CUSTOM && contacts.isNotEmpty()) {
            val comparator = comparatorFor(sortBy)
            val list = contacts.toTypedArray()

            // Arrays.parallelSort is only available from API 24 on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Arrays.parallelSort(list, comparator)
            } else {
                Arrays.sort(list, comparator)
            }
            // asList wraps the sorted copy, so the caller's list keeps its original order.
            return list.asList()
        }
        return contacts
    }

    // Most recently contacted first; a missing date counts as 0
    class ContactedComparator : Comparator<TagContactListItem> {
        override fun compare(o1: TagContactListItem, o2: TagContactListItem): Int {
            // Swapping the arguments gives descending order: dates 5 and 9 compare as 9 against 5,
            // so the 9 sorts first.
            return compareValues(o2.lastCallDate ?: 0L, o1.lastCallDate ?: 0L)
        }
    }


    // Most recently added first; a missing date counts as 0
    class AddedComparator : Comparator<TagContactListItem> {
        override fun compare(o1: TagContactListItem, o2: TagContactListItem): Int {
            return compareValues(o2.boardItemCreatedAt ?: 0L, o1.boardItemCreatedAt ?: 0L)
        }
    }

}
