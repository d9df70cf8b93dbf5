/*
 * Copies the column data with every contact list passed through withoutRemovedItems.
 */
package app.talvimex.views

fun CollabTagBoardColumnDataDTO.toShortData() = copy(
    columnData = columnData.map { item ->
        item.copy(contacts = item.contacts.map { it.withoutRemovedItems() })
    }
)
