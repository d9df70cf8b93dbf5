/*
 * Remembers, for each Contact, which device contact ContactMatcher matched, so repeated mapping
 * skips the search. Lookups fill the LRU cache on a miss, and putAllToCache writes many results in
 * one batch. refreshIfChanged should run before lookups so that a changed device contact list
 * empties the cache first.
 */
package app.contacts5

import app.contacts3.ContactMatcher
import app.di3.SimpleLruCache
import app.util2.unwrapValue
import contact2.Contact
import contacts2.SimpleDeviceContact
import java.util.concurrent.atomic.AtomicInteger
import com.gojuno.koptional.Optional

class ContactCache {
    private val lastContactsHash = AtomicInteger(0)
    /**
     * Holds at most 20000 entries. Values are wrapped in Optional, so a contact with no device
     * match is cached too, apart from a contact that is not cached at all.
     */
    private val cache = SimpleLruCache<Contact, Optional<SimpleDeviceContact>>(20000)

    fun clear() {
        cache.clear()
    }

    fun getDeviceContact(
        deviceContacts: List<SimpleDeviceContact>,
        contact: Contact
    ): SimpleDeviceContact? {
        val cachedDeviceContact = cache.get(contact)
        // A null from the cache means the contact was never cached; an empty Optional means it was
        // cached with no match and unwraps to null.
        if (cachedDeviceContact != null) {
            return cachedDeviceContact.unwrapValue()
        } else {
            val deviceContact = ContactMatcher.findMatchingContact(deviceContacts, contact)
            cache.set(contact, Optional.toOptional(deviceContact))
            return deviceContact
        }
    }

    fun isEmpty() = cache.size() == 0

    fun refreshIfChanged(deviceContacts: List<SimpleDeviceContact>) {
        // The hash of a set ignores order and duplicates, so [a, b] and [b, a, a] count as
        // unchanged. An empty list hashes to 0, the starting value, so an empty first list clears
        // nothing.
        val hashCode = deviceContacts.toHashSet().hashCode()
        val lastDeviceDataHash = lastContactsHash.getAndSet(hashCode)
        if (lastDeviceDataHash != hashCode) clear()
    }

    fun putAllToCache(data: Map<Contact, SimpleDeviceContact?>) {
        // Holds the lock on the object getCacheRef returns for the whole batch, so the entries go
        // in under one lock.
        synchronized(cache.getCacheRef()) {
            data.forEach { (key, value) ->
                cache.set(key, Optional.toOptional(value))
            }
        }
    }
}
