/*
 * True when the value is null, empty or only whitespace.
 */
package app.settings

import contact2.CustomFieldValueData

internal object IsBlankValue : (CustomFieldValueData) -> Boolean {
    override fun invoke(p1: CustomFieldValueData): Boolean = p1.value.isNullOrBlank()
}
