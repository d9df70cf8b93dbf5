/*
 * Only the fields' createdAt values are compared, so entries with equal createdAt count as equal
 * and keep their order in sortedWith.
 */
package app.settings

import contact2.CustomFieldValueData
import java.util.Comparator

/**
 * Sorts by creation dates.
 */
class UuidComparator : Comparator<CustomFieldValueData> {
    override fun compare(lhs: CustomFieldValueData, rhs: CustomFieldValueData): Int =
        compareValues(lhs.customField.createdAt, rhs.customField.createdAt)
}
