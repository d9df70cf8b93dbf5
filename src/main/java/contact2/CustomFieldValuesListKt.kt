/*
 * Extension helpers that filter a CustomFieldValuesList into a new list or test whether it has any
 * entries.
 */
package contact2

fun CustomFieldValuesList.filter(predicate: (CustomFieldValueData) -> Boolean): CustomFieldValuesList {
    return CustomFieldValuesList(values.filter(predicate))
}

/**
 * Keeps only the entries whose value is not null, not empty and not made up only of whitespace.
 */
fun CustomFieldValuesList.withNonBlankValues(): CustomFieldValuesList {
    return filter {
        !it.value.isNullOrBlank()
    }
}

fun CustomFieldValuesList.hasValues(): Boolean {
    return values.isNotEmpty()
}
