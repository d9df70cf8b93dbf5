/*
 * Concatenates both lists and keeps the first entry for each field uuid, so entries in t1 win over
 * t2. It then orders the result with UuidComparator.
 */
package app.settings

import contact2.CustomFieldValueData
import io.reactivex.functions.BiFunction

class FieldValueZipper : BiFunction<List<CustomFieldValueData>, List<CustomFieldValueData>, List<CustomFieldValueData>> {
    override fun apply(t1: List<CustomFieldValueData>, t2: List<CustomFieldValueData>): List<CustomFieldValueData> = t1
        .plus(t2)
        .distinctBy { it.customField.uuid }
        .sortedWith(UuidComparator())
}
