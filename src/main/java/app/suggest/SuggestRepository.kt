package app.suggest

import contact2.Contact
import io.reactivex.o_2
import io.reactivex.v_2

/**
 * Each observeContacts emission carries a complete list of contacts.
 */
interface SuggestRepository {

    fun observeSuggestions(): o_2<SuggestData>

    fun observeContacts(): v_2<List<Contact>>
}
