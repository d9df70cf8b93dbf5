/*
 * Holds callbacks keyed by an int and returns the live map, not a copy.
 */
package app.sim

import java.util.HashMap

class ListenerRegistry(
) {
    private val listeners = HashMap<Int, CallStateCallback>()

    fun clear() {
        listeners.clear()
    }

    fun getListeners(): HashMap<Int, CallStateCallback> {
        return listeners
    }
}
