/*
 * Builds the dialog's sort options and marks the one matching the current type code.
 */
package app.sortdialog

import ai.sync.base.ui.StringResources
import ai.sync.call.R
import android.content.Context

/**
 * Order is fixed; every entry starts unselected.
 */
private fun createDefaultTypes(context: Context): List<SortByType> {
    val alphabetical = StringResources.getString(context, R.string.sort_alphabetic)
    val lastContacted = StringResources.getString(context, R.string.sort_last_contacted)
    val dateAdded = StringResources.getString(context, R.string.sort_date_added)
    val custom = StringResources.getString(context, R.string.sort_custom)

    return listOf(
        SortByType.Alphabetical(title = alphabetical),
        SortByType.LastContacted(title = lastContacted),
        SortByType.DateAdded(title = dateAdded),
        SortByType.Custom(title = custom),
    )
}

fun getSortByTypes(context: Context, currentSortByType: Int?): List<SortByType> {
    val sortByTypes = createDefaultTypes(context)
    // Null or an unknown code selects none; 2 selects only DateAdded. The cast narrows
    // withSelected's Selectable result.
    return sortByTypes.map { it.withSelected((currentSortByType == it.type)) as SortByType }
}
