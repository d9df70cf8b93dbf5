/*
 * Keeps the most recent contact link change in a behavior relay and forwards it to the one
 * attached ContactLinkChanges, carrying both across activity recreation through saved instance
 * state. The constructor registers lifecycle callbacks on the application. On save, the attached
 * tracker writes its current link and then the last change is written. On create, the tracker
 * restores first and the saved change is then replayed through onLinkChanged. A ContactLinkChanges
 * attaches itself by setting linkChanges in its constructor and detaches with clear.
 */
package app.contact.details

import ai.sync.calls.App
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import app.account2.ActivityLifecycleAdapter
import app.di4.DebugLogger
import app.util2.bundleLogInfo
import kotlinx.parcelize.Parcelize

class ActiveContactLink(private val context: Context) : ContactLinkListener {
    @Volatile
    private var changeSubject: com.jakewharton.rxrelay2.BehaviorRelay<ContactLinkChange> = com.jakewharton.rxrelay2.BehaviorRelay.create()
    private val bundleStore: ChangeBundleStore = ChangeBundleStore()

    val lastChange: ContactLinkChange?
        get() = changeSubject.value

    @Volatile
    var linkChanges: ContactLinkChanges? = null

    /**
     * The cast requires the application context to be App, otherwise construction throws
     * ClassCastException.
     */
    init {
        (context.applicationContext as App).registerActivityLifecycleCallbacks(object : ActivityLifecycleAdapter() {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                DebugLogger.instance.logDebug("ActiveContactLink", "onActivityCreated: $activity : ${savedInstanceState?.let { bundleLogInfo(it) }}")
                linkChanges?.restoreState(savedInstanceState)
                // Runs after restoreState, so the replayed change is checked against the link the
                // tracker just restored.
                savedInstanceState?.let(bundleStore::readChange)?.let { onLinkChanged(it.from, it.to) }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                DebugLogger.instance.logDebug("ActiveContactLink", "onActivitySaveInstanceState: $activity : ${bundleLogInfo(outState)}")
                linkChanges?.saveState(outState)
                lastChange?.let { bundleStore.writeChange(outState, it) }
            }
        })
    }

    /**
     * The change is recorded even with no tracker attached, so a tracker built later can pick it
     * up in its init. It is published only if the tracker has no link yet or its uuid matches the
     * change's from uuid. For example, with current uuid "a", a change a→b publishes b, while c→b
     * is ignored. A null from never matches a set link.
     */
    override fun onLinkChanged(from: ContactLink?, to: ContactLink) {
        changeSubject.accept(ContactLinkChange(from, to))
        val changes = linkChanges ?: return
        DebugLogger.instance.logDebug("ActiveContactLink", "onContactLinkChangedListener: $from : $to")
        if (changes.currentLink != null) {
            if (changes.currentLink!!.contactUuid != from?.contactUuid) return
        }
        changes.publish(to)
    }

    /**
     * With a uuid, clears only if the last change's target has that uuid, so nothing happens when
     * there is no last change; with null, it always clears.
     */
    fun clearChange(uuid: String? = null) {
        if (uuid != null && lastChange?.to?.contactUuid != uuid) return
        changeSubject = com.jakewharton.rxrelay2.BehaviorRelay.create()
    }

    companion object

    /**
     * Stores the whole change under one bundle key.
     */
    private class ChangeBundleStore {
        fun readChange(savedInstanceState: Bundle): ContactLinkChange? {
            return savedInstanceState.getParcelable(INSTANCE_CONTACT_LINK_CHANGE)
        }

        fun writeChange(outState: Bundle, change: ContactLinkChange) {
            outState.putParcelable(INSTANCE_CONTACT_LINK_CHANGE, change)
        }

        companion object {
            private const val INSTANCE_CONTACT_LINK_CHANGE = "contact-link-change"
        }
    }

    @Parcelize
    class ContactLinkChange(
        val from: ContactLink?,
        val to: ContactLink
    ) : Parcelable {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ContactLinkChange) return false

            if (from != other.from) return false
            if (to != other.to) return false

            return true
        }

        override fun hashCode(): Int {
            var result = from?.hashCode() ?: 0
            result = 31 * result + to.hashCode()
            return result
        }

        override fun toString(): String {
            return "ContactLinkChange(from=$from, to=$to)"
        }
    }
}
