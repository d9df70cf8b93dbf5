package app.memory

import java.lang.ref.WeakReference

/**
 * Stand-in for the leak watcher (LeakCanary's AppWatcher, not served whole here): it keeps a weak
 * reference to each object handed over as released; those still reachable are the leaks.
 */
object ReleasedObjects {
    object Watcher {
        private val released = mutableListOf<WeakReference<Any>>()

        @Synchronized
        fun watch(watchedObject: Any) {
            released.removeAll { it.get() == null }
            released += WeakReference(watchedObject)
        }
    }
}
