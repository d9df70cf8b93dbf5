/*
 * Lists the email addresses in a board item's extended contact data, or none if it has none.
 */
package app.mitania

fun BoardItem.fieldNames(): List<String> = contactExtendedData?.emails?.map { it.address } ?: emptyList()
