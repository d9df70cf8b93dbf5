/*
 * Keeps one floating view and its delegate per phone number, with numbers normalized by
 * PhoneFormatter so different spellings of the same number share a key. Registered listeners hear
 * of additions, updates and removals. Each notification runs over a copy of the listener set, and
 * each lookup by view runs over a copy of the view map. The two maps are always written and
 * removed together, so a key in one is also in the other.
 */
package app.fullreport.di2

import app.util2.PhoneFormatter
import floating.FloatingDelegate
import floating.FloatingView

/**
 * Holds floating views and their delegates, keyed by normalized phone number
 */
class FloatingViewsHolder(
    private val phoneNumberHelper: PhoneFormatter
) {

    interface FloatingViewsListener {
        fun onUpdated(tag: String, view: FloatingView)
        fun onAdded(tag: String, view: FloatingView)
        fun onRemoved(tag: String, view: FloatingView)
    }

    private val viewsByPhone = HashMap<String, FloatingView>()
    private val delegatesByPhone = HashMap<String, FloatingDelegate>()

    private val listeners = HashSet<FloatingViewsListener>()

    /**
     * Copying lets a listener add or remove listeners while it is being notified without a
     * ConcurrentModificationException from the HashSet.
     */
    private fun copyListeners(): HashSet<FloatingViewsListener> {
        return HashSet(listeners)
    }

    private fun notifyAdded(phone: String, view: FloatingView) {
        copyListeners().forEach {
            it.onAdded(phone, view)
        }
    }

    private fun notifyUpdated(phone: String, view: FloatingView) {
        copyListeners().forEach {
            it.onUpdated(phone, view)
        }
    }

    private fun notifyRemoved(phone: String, view: FloatingView) {
        copyListeners().forEach {
            it.onRemoved(phone, view)
        }
    }

    fun addListener(listener: FloatingViewsListener): Boolean {
        return listeners.add(listener)
    }

    fun removeListener(listener: FloatingViewsListener): Boolean {
        return listeners.remove(listener)
    }

    private fun copyViews(): HashMap<String, FloatingView> {
        return HashMap(viewsByPhone)
    }

    fun getDelegates(): List<FloatingDelegate> {
        return copyDelegates().values.toList()
    }

    private fun copyDelegates(): HashMap<String, FloatingDelegate> {
        return HashMap(delegatesByPhone)
    }

    /**
     * An existing entry for the same normalized number is replaced in both maps, and listeners
     * still get onAdded rather than onUpdated.
     */
    fun addView(phone: String, view: FloatingView, delegate: FloatingDelegate) {
        val key = phoneNumberHelper.normalize(phone)
        viewsByPhone[key] = view
        delegatesByPhone[key] = delegate
        notifyAdded(key, view)
    }

    fun getView(phone: String): FloatingView? {
        return viewsByPhone[phoneNumberHelper.normalize(phone)]
    }

    fun getDelegate(phone: String): FloatingDelegate? {
        return delegatesByPhone[phoneNumberHelper.normalize(phone)]
    }

    fun getDelegateForView(view: FloatingView): FloatingDelegate? {
        // Matches the view by reference, not equals, then fetches the delegate through getDelegate
        // using that view's stored key.
        return copyViews().entries.find { it.value === view }?.key?.let { getDelegate(it) }
    }

    fun containsPhone(phone: String): Boolean {
        return viewsByPhone.containsKey(phoneNumberHelper.normalize(phone))
    }

    /**
     * Only notifies listeners: neither map changes, and phone is passed on as given rather than
     * normalized.
     */
    fun updateView(phone: String, view: FloatingView) {
        notifyUpdated(phone, view)
    }

    /**
     * Matches by reference; a view that is not held is ignored and no listener is notified.
     */
    fun removeView(view: FloatingView) {
        copyViews().entries.find { it.value === view }?.also { entry ->
            viewsByPhone.remove(entry.key)
            delegatesByPhone.remove(entry.key)
            notifyRemoved(entry.key, entry.value)
        }
    }

    /**
     * Reports the view, delegate and listener counts; by the paired writes above, the first two
     * are equal.
     */
    fun describe(): String {
        return """FloatingViewsHolder : ${viewsByPhone.size} :: ${delegatesByPhone.size} :: ${listeners.size}"""

    }
}
