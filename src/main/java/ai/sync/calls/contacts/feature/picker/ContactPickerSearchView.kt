/*
 * Exposes the appcompat SearchView's isIconified flag as a two-value State and collapses it in one
 * call, clearing the query first.
 */
package ai.sync.calls.contacts.feature.picker

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SearchView

/**
 * The contact picker's search field, collapsed to its icon until opened.
 */
class ContactPickerSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.searchViewStyle
) : SearchView(context, attrs, defStyleAttr) {

    enum class State { COLLAPSED, EXPANDED }

    val state: State
        get() = if (isIconified) State.COLLAPSED else State.EXPANDED

    fun collapse() {
        // false: clearing the text does not submit the empty query.
        setQuery("", false)
        isIconified = true
    }
}
