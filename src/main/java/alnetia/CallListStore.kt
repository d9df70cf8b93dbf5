package alnetia

import androidx.lifecycle.LiveData

/**
 * The search screen's current query, shared by SearchActivity, which edits it, and the fragments
 * it shows, which search for it. One store a screen (CallViewModel, kept in the activity's
 * ViewModelStore).
 */
interface CallListStore {
    val query: LiveData<String>

    fun setQuery(query: String)
}
