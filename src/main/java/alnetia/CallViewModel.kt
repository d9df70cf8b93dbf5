package alnetia

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The CallListStore of one search screen: the query as typed last. */
class CallViewModel : ViewModel(), CallListStore {

    override val query = MutableLiveData<String>()

    /** Repeating the same query emits nothing, so the fragments search only on a change. */
    override fun setQuery(query: String) {
        if (this.query.value != query) this.query.value = query
    }
}
