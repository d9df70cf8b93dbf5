/*
 * Holds the current contact link for one screen in a behavior relay, seeded from an optional
 * initial link, and exposes it as a deduplicated stream. Constructing it attaches it to the
 * ActiveContactLink, replacing any earlier listener. It then immediately applies a pending last
 * change whose from uuid equals the initial link's. ActiveContactLink drives publish, saveState
 * and restoreState, and clear detaches it.
 */
package app.contact.details

import android.os.Bundle
import app.di4.DebugLogger
import io.reactivex.Observable

/**
 * Use when you have initial link and want to observe changes. A change is published if the current link is
 * not set yet or equals to the old link of the change.
 */
class ContactLinkChanges(
    private val activeContactLink: ActiveContactLink,
    private val argLink: ContactLink? = null
) {
    private val linkSubject: com.jakewharton.rxrelay2.BehaviorRelay<ContactLink>
    val changes: Observable<ContactLink>
    private val linkStore: LinkBundleStore = LinkBundleStore()

    val currentLink: ContactLink?
        get() = linkSubject.value

    init {
        linkSubject = if (argLink != null) com.jakewharton.rxrelay2.BehaviorRelay.createDefault(argLink) else com.jakewharton.rxrelay2.BehaviorRelay.create()
        // hide keeps subscribers from casting back to the relay. distinctUntilChanged relies on
        // ContactLink equality, so republishing the same link after a restore emits nothing.
        changes = linkSubject.hide().distinctUntilChanged()

        DebugLogger.instance.logDebug("ContactLinkChanges", "ContactLinkChanges init activeContactLink lastChange:${activeContactLink.lastChange}")
        activeContactLink.linkChanges = this
        activeContactLink.lastChange?.let {
            // When both sides are null they compare equal, so a change with no from is applied to
            // a tracker with no initial link. With argLink uuid "a", a pending change a→b
            // publishes b at once.
            if (it.from?.contactUuid == argLink?.contactUuid) {
                publish(it.to)
            }
        }
    }

    fun publish(contactLink: ContactLink) {
        DebugLogger.instance.logDebug("ContactLinkChanges", "onContactLinkChanged:${hashCode()} :: $contactLink")
        linkSubject.accept(contactLink)
    }

    fun saveState(savedInstanceState: Bundle) {
        DebugLogger.instance.logDebug("ContactLinkChanges", "onSave:${hashCode()}")
        val link = currentLink
        // Nothing is written when no link is set, so a later restore leaves the relay untouched.
        if (link != null) {
            linkStore.writeLink(savedInstanceState, link)
        }
    }

    fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            val link = linkStore.readLink(savedInstanceState)
            if (link != null) {
                DebugLogger.instance.logDebug("ContactLinkChanges", "onRestore:${hashCode()} :: $link")
                publish(link)
            }
        }
    }

    fun clear() {
        DebugLogger.instance.logDebug("ContactLinkChanges", "clear:${hashCode()}")
        // Later changes stop reaching this instance; its relay keeps its last value.
        activeContactLink.linkChanges = null
    }

    /**
     * Equality uses the owner and the initial link, not the current link.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContactLinkChanges) return false

        if (activeContactLink != other.activeContactLink) return false
        if (argLink != other.argLink) return false

        return true
    }

    override fun hashCode(): Int {
        var result = activeContactLink.hashCode()
        result = 31 * result + (argLink?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ContactLinkChanges(activeContactLink=$activeContactLink, argLink=$argLink)"
    }

    companion object

    private class LinkBundleStore {

        fun writeLink(savedInstanceState: Bundle, link: ContactLink) {
            savedInstanceState.putParcelable(INSTANCE_CONTACT_LINK, link)
        }

        fun readLink(savedInstanceState: Bundle) : ContactLink? {
            return savedInstanceState.getParcelable(INSTANCE_CONTACT_LINK)
        }

        companion object {
            private const val INSTANCE_CONTACT_LINK = "contact-link"
        }
    }
}
