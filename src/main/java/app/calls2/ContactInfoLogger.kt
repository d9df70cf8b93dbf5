/*
 * Logs each number-to-contact pair from contact refreshes, printing the contact or null; one
 * shared instance serves as the subscriber callback.
 */
package app.calls2

import app.di4.DebugLogger
import contact2.Contact
import com.gojuno.koptional.Optional

internal class ContactInfoLogger : (Pair<String, Optional<Contact>>) -> Unit {

    override fun invoke(entry: Pair<String, Optional<Contact>>) {
        DebugLogger.instance.logDebug("CallsStateHandler", "${entry.first} -> ${entry.second.toNullable()}")
    }

    companion object {
        val instance = ContactInfoLogger()
    }
}
