/*
 * Fires a payload-free event by setting Unit, delivered once to an observer.
 */
package app.livedata

class UnitLiveEvent : SingleLiveEvent<Unit>() {
    fun trigger() {
        value = Unit
    }
}
